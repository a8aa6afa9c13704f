/*
 * Holds the app's mutable configuration: colours, tab pages, products, auth, consent platform,
 * statistics, settings and whether it was fetched online. Nested enums turn raw rating and
 * collective-work strings into typed values. Equality compares a fixed subset of fields, and
 * hashing uses two of them, so configs that differ only elsewhere count as equal.
 */
package se.synenia.prenly.domain.model

import java.util.Date

import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.model.startpage.TabPage
import se.synenia.prenly.domain.reporting.model.Statistics

class AppConfig(
    var appBaseUrl: String? = null,
    var appName: String? = null,
    @JvmField var archiveDatepickerEarliestDate: Date? = null,
    var auth: Auth? = null,
    var cmp: Cmp? = null,
    @JvmField var favorites: AppConfigFavorites? = null,
    var isArchiveSearchEnabled: Boolean = false,
    @JvmField var homeTabChecksum: String? = null,
    var isSharingEnabled: Boolean = false,
    var topBarBackgroundColor: String? = null,
    var topBarTextColor: String? = null,
    var tabBarSelectedTextColor: String? = null,
    var tabBarBackgroundColor: String? = null,
    @JvmField var tabPages: List<TabPage> = ArrayList(),
    var inAppProducts: List<InAppProduct> = ArrayList(),
    @JvmField var titlesWithAds: List<Int> = ArrayList(),
    @JvmField var startPage: StartPageData? = null,
    @JvmField var statistics: Statistics,
    @JvmField var mediaHost: String? = null,
    @JvmField var settings: AppConfigSettings,
    @JvmField var archiveTitleSingleSelect: Boolean = false,
    var appRating: String? = null,
    @JvmField var titlePage: TitlePage? = null,
    var contextToken: ContextToken? = null,
    @JvmField var collectiveWorkMode: CollectiveWorkMode? = null,
    @JvmField val fetchedOnline: Boolean,
    val userPreferredTitle: UserPreferredTitle,
) {
    /**
     * isAllowingRating defaults to true, so only NEVER disallows rating.
     */
    enum class RatingSystem constructor(val isAllowingRating: Boolean = true) {
        NEVER(false), FREQUENT_PUBLICATIONS;

        companion object {
            /**
             * Matches "frequent_publications" ignoring case, so "FREQUENT_PUBLICATIONS" gives
             * FREQUENT_PUBLICATIONS; any other string, such as "weekly", or null gives NEVER.
             */
            fun fromRatingType(type: String?): RatingSystem {
                return if ("frequent_publications".equals(type, ignoreCase = true)) {
                    FREQUENT_PUBLICATIONS
                } else {
                    NEVER
                }
            }
        }
    }

    /**
     * jsonValue is the string form of each mode, such as "continuous".
     */
    enum class CollectiveWorkMode(val jsonValue: String) {
        Continuous("continuous")
    }

    /**
     * Compares fields one by one and stops at the first difference; cmp, statistics, settings,
     * startPage, favorites, titlesWithAds, fetchedOnline and other fields outside this chain never
     * affect the result.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is AppConfig) {
            return false
        }
        return if (appName != other.appName) {
            false
        } else if (auth != other.auth) {
            false
        } else if (homeTabChecksum != other.homeTabChecksum) {
            false
        } else if (isSharingEnabled != other.isSharingEnabled) {
            false
        } else if (topBarBackgroundColor != other.topBarBackgroundColor) {
            false
        } else if (topBarTextColor != other.topBarTextColor) {
            false
        } else if (tabBarSelectedTextColor != other.tabBarSelectedTextColor) {
            false
        } else if (tabBarBackgroundColor != other.tabBarBackgroundColor) {
            false
        } else if (tabPages != other.tabPages) {
            false
        } else if (inAppProducts != other.inAppProducts) {
            false
        } else if (appRating != other.appRating) {
            false
        } else if (mediaHost != other.mediaHost) {
            false
        } else if (contextToken != other.contextToken) {
            false
        } else if (isArchiveSearchEnabled != other.isArchiveSearchEnabled) {
            false
        } else {
            archiveTitleSingleSelect == other.archiveTitleSingleSelect
        }
    }

    fun hasProducts(): Boolean =
        inAppProducts.isNotEmpty()

    /**
     * Uses only appName and homeTabChecksum, both also checked by equals, so equal configs always
     * share a hash; a null field adds 0, e.g. both null yields 0.
     */
    override fun hashCode(): Int {
        var result = appName?.hashCode() ?: 0
        result = 31 * result + (homeTabChecksum?.hashCode() ?: 0)
        return result
    }

    /**
     * True only when auth is a Spid; a null auth gives false.
     */
    val isLoginModuleExternal: Boolean
        get() = auth is Spid


}
