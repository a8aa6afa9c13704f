/*
 * Turns the server's config transfer object into the domain AppConfig, copying plain fields as
 * they are and handing each polymorphic or nested part to a private helper. Auth and
 * consent-management variants are matched by subtype, tab icons and types by enum name, and
 * statistics modules are filtered to the known kinds. Start page parts make a round trip: Jackson
 * writes component, id and params as one JSON string, partJson decodes it as a stored part, and
 * AppConfigConverter converts that. The object keeps no mutable state, so its methods can be
 * called in any order.
 */
package unnamed

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.DidomiCmp
import se.synenia.prenly.domain.consentmanagement.NoCmp
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp
import se.synenia.prenly.domain.consentmanagement.SourcepointCmp
import se.synenia.prenly.domain.consentmanagement.UsercentricsCmp
import se.synenia.prenly.domain.model.AppConfig
import se.synenia.prenly.domain.model.AppConfigFavorites
import se.synenia.prenly.domain.model.AppConfigSettings
import se.synenia.prenly.domain.model.Auth
import se.synenia.prenly.domain.model.ContextToken
import se.synenia.prenly.domain.model.InAppProduct
import se.synenia.prenly.domain.model.NoAuthModule
import se.synenia.prenly.domain.model.OAuth2AuthorizationCode
import se.synenia.prenly.domain.model.Spid
import se.synenia.prenly.domain.model.StartPageData
import se.synenia.prenly.domain.model.StartPageLayout
import se.synenia.prenly.domain.model.TitlePage
import se.synenia.prenly.domain.model.UserPass
import se.synenia.prenly.domain.model.UserPreferredTitle
import se.synenia.prenly.domain.model.startpage.StartPageTopBar
import se.synenia.prenly.domain.model.startpage.TabPage
import se.synenia.prenly.domain.reporting.model.PrenlyticsStatisticsModule
import se.synenia.prenly.domain.reporting.model.PulseStatisticsModule
import se.synenia.prenly.domain.reporting.model.Statistics
import se.synenia.prenly.domain.reporting.model.StatisticsModule
import se.synenia.prenly.domain.serialization.getDefaultJson
import se.synenia.prenlyapi.api.model.appconfig.AppConfigurationTO
import se.synenia.prenlyapi.api.model.appconfig.CmpTO
import se.synenia.prenlyapi.api.model.appconfig.StartPage
import se.synenia.prenlyapi.api.model.appconfig.Auth as AuthTO
import se.synenia.prenlyapi.api.model.appconfig.DidomiCmp as DidomiCmpTO
import se.synenia.prenlyapi.api.model.appconfig.NoAuthModule as NoAuthModuleTO
import se.synenia.prenlyapi.api.model.appconfig.NoCmp as NoCmpTO
import se.synenia.prenlyapi.api.model.appconfig.OAuth2AuthorizationCode as OAuth2AuthorizationCodeTO
import se.synenia.prenlyapi.api.model.appconfig.PrenlyCmp as PrenlyCmpTO
import se.synenia.prenlyapi.api.model.appconfig.SourcepointCmp as SourcepointCmpTO
import se.synenia.prenlyapi.api.model.appconfig.Spid as SpidTO
import se.synenia.prenlyapi.api.model.appconfig.Statistics as StatisticsTO
import se.synenia.prenlyapi.api.model.appconfig.TabPage as TabPageTO
import se.synenia.prenlyapi.api.model.appconfig.UserPass as UserPassTO
import se.synenia.prenlyapi.api.model.appconfig.UsercentricsCmp as UsercentricsCmpTO
import se.synenia.storage.model.startpage.StartPagePart as StoredStartPagePart
import se.synenia.storage.model.startpage.StartPagePartEmpty as StoredStartPagePartEmpty

/** Maps the app config the server sends to the domain's AppConfig. */
object AppConfigurationMapper {
    /** A start page part's params are parsed by its component name, as the stored parts are. */
    private val partJson = Json(getDefaultJson(Json)) {
        // With explicitNulls off, a nullable property whose key is absent from the params decodes
        // as null. coerceInputValues replaces a null or unknown value with the property's default
        // where one is declared, so a loosely shaped part still decodes.
        explicitNulls = false
        coerceInputValues = true
        serializersModule = SerializersModule {
            // The default deserializer serves any discriminator value that names no registered
            // subclass, so an unfamiliar component becomes an UnknownPart result instead of a
            // decoding exception.
            polymorphic(StoredStartPagePart::class) { defaultDeserializer { UnknownPart } }
        }
    }
    /**
     * Jackson turns the untyped Map<String, Any?> params into JSON text, which partJson can then
     * decode without needing a serializer for Any.
     */
    private val objectMapper = jacksonObjectMapper()

    /** A part of a component no subclass knows: empty, its params (of an unknown shape) left unread. */
    private object UnknownPart : DeserializationStrategy<StoredStartPagePart> {
        // The descriptor is that of a JSON object, matching the value that deserialize reads.
        override val descriptor = JsonObject.serializer().descriptor
        // The part's JSON object is still read and then discarded, so the decoder moves past it
        // before the empty part is returned.
        override fun deserialize(decoder: Decoder) = StoredStartPagePartEmpty().also { JsonObject.serializer().deserialize(decoder) }
    }

    /**
     * JvmStatic lets Java call AppConfigurationMapper.toAppConfig directly, without going through
     * the object's INSTANCE field.
     */
    @JvmStatic
    fun toAppConfig(config: AppConfigurationTO) = with(config) {
        // archive, favorites, settings, titlePage and contextToken are read without null checks,
        // while theme, cmp and startPage may be null and are carried over as null. A null
        // statistics gives an empty module list. A collectiveWorkMode string that matches no
        // entry's jsonValue maps to null. fetchedOnline is always true here.
        AppConfig(
            appBaseUrl = appBaseUrl,
            appName = appName,
            archiveDatepickerEarliestDate = archive.datepickerEarliestDate,
            auth = toAuth(auth),
            cmp = cmp?.let(::toCmp),
            favorites = AppConfigFavorites(favorites.titlesEnabled),
            isArchiveSearchEnabled = archive.searchEnabled,
            isSharingEnabled = sharingEnabled,
            topBarBackgroundColor = theme?.topBarBackgroundColor,
            topBarTextColor = theme?.topBarTextColor,
            tabBarSelectedTextColor = theme?.tabBarSelectedTextColor,
            tabBarBackgroundColor = theme?.tabBarBackgroundColor,
            tabPages = tabPages.map(::toTabPage),
            inAppProducts = inAppProducts.map { InAppProduct(it.productName, it.purchaseType, it.titleIds, it.active) },
            titlesWithAds = titleIdsWithAds,
            startPage = startPage?.let(::toStartPage),
            statistics = Statistics(statistics?.modules.orEmpty().mapNotNull(::toStatisticsModule)),
            mediaHost = mediaHost,
            settings = AppConfigSettings(settings.accountDeleteUrl),
            archiveTitleSingleSelect = archive.titleSingleSelect,
            appRating = appRating,
            titlePage = TitlePage(titlePage.enabled),
            contextToken = ContextToken(contextToken.enabled, contextToken.apiUrl),
            collectiveWorkMode = AppConfig.CollectiveWorkMode.entries.find { it.jsonValue == collectiveWorkMode },
            fetchedOnline = true,
            userPreferredTitle = userPreferredTitle.let {
                // Only the display type "grid" yields Grid, keeping showTitleName. A null
                // userPreferredTitle or any other type, such as "tiles", yields List.
                if (it?.displayType == "grid") UserPreferredTitle.Grid(it.showTitleName) else UserPreferredTitle.List
            },
        )
    }

    /**
     * Each auth variant keeps its enabled and showLogin flags. For OAuth2 and Spid, a null config
     * stays null; otherwise its nested oauth2 block is copied field by field.
     */
    private fun toAuth(auth: AuthTO): Auth = when (auth) {
        is UserPassTO -> UserPass(auth.enabled, auth.showLogin)
        is NoAuthModuleTO -> NoAuthModule(auth.enabled, auth.showLogin)
        is OAuth2AuthorizationCodeTO -> OAuth2AuthorizationCode(auth.enabled, auth.showLogin, auth.config?.let {
            OAuth2AuthorizationCode.Config(it.externalLogoutUrl,
                OAuth2AuthorizationCode.Oauth2(it.oauth2.authorizationEndpoint, it.oauth2.clientId, it.oauth2.scope))
        })
        is SpidTO -> Spid(auth.enabled, auth.showLogin, auth.config?.let {
            Spid.Config(it.apiEnvironment, Spid.Oauth2(it.oauth2.publicClientId, it.oauth2.serverClientId))
        })
    }

    private fun toCmp(cmp: CmpTO): Cmp {
        // The feature-by-purpose mapping is built once from the four purposes and passed to
        // whichever CMP variant is created.
        val features = with(cmp.featureByPurpose) { CmpMapper.toFeatureByPurpose(necessary, functional, analytical, marketing) }
        return when (cmp) {
            is NoCmpTO -> NoCmp(features, cmp.versionHash)
            is PrenlyCmpTO -> with(cmp.config) {
                // A local helper that converts one text component; it is used for both the
                // introduction text and the custom settings text.
                fun text(it: PrenlyCmpTO.Config.PrenlyCmpTextComponent) =
                    PrenlyCmp.Config.PrenlyCmpTextComponent(it.heading, it.descriptionHtml)
                PrenlyCmp(features, cmp.versionHash, PrenlyCmp.Config(
                    PrenlyCmp.Config.PrenlyCmpTexts(text(texts.introduction), text(texts.customSettings),
                        texts.purposes.map { PrenlyCmp.Config.PrenlyPurposes(it.id, it.heading, it.descriptionHtml) }),
                    consentExpiresIn, fullyRejectedConsentExpiresIn))
            }
            is DidomiCmpTO -> with(cmp.config) {
                // The functional, analytical and marketing purpose ids go through
                // CmpMapper.toPurposeIds, and vendor ids go through toIdsByFeature.
                DidomiCmp(features, cmp.versionHash, DidomiCmp.Config(apiKey, noticeId,
                    CmpMapper.toPurposeIds(purposeIds.functional, purposeIds.analytical, purposeIds.marketing),
                    CmpMapper.toIdsByFeature(vendorIdsByFeature)))
            }
            is SourcepointCmpTO -> with(cmp.config) {
                // Sourcepoint reuses the same purpose-id conversion as Didomi but has no vendor
                // map.
                SourcepointCmp(features, cmp.versionHash, SourcepointCmp.Config(accountId, propertyId, propertyName,
                    privacyManagerId, CmpMapper.toPurposeIds(purposeIds.functional, purposeIds.analytical, purposeIds.marketing)))
            }
            is UsercentricsCmpTO -> UsercentricsCmp(features, cmp.versionHash,
                UsercentricsCmp.Config(cmp.config.settingsId, CmpMapper.toIdsByFeature(cmp.config.serviceIdsByFeature)))
        }
    }

    /** Names such as "my-content" or "chess-horse" match the enum constants MY_CONTENT and CHESS_HORSE. */
    private inline fun <reified T : Enum<T>> byName(name: String?) =
        enumValues<T>().find { it.name == name?.replace('-', '_')?.uppercase() }

    /** An icon that is no predefined one is a custom icon, shown with its fallback where it can't be. */
    private fun toTabPage(tab: TabPageTO) = TabPage(
        byName<TabPage.Icon.Predefined>(tab.icon)
            ?: tab.icon?.let { TabPage.Icon.Custom(it, byName<TabPage.Icon.Predefined>(tab.fallbackIcon) ?: TabPage.Icon.Predefined.UNKNOWN) }
            ?: TabPage.Icon.Predefined.UNKNOWN,
        tab.name,
        byName<TabPage.TabPageType>(tab.type) ?: TabPage.TabPageType.UNKNOWN,
        tab.customTabProperties?.let {
            // A tab with no customTabProperties gets null properties. An unknown type string falls
            // back to TabPageType.UNKNOWN.
            TabPage.CustomTabProperties(it.extraHttpHeaders, it.url, it.showBrowserNavigator, it.enableJsBridge)
        },
    )

    /**
     * Unknown modules return null, and mapNotNull in toAppConfig then drops them. eventsToTrack
     * becomes a set, so repeated event names collapse into one, and a null list stays null.
     */
    private fun toStatisticsModule(module: StatisticsTO.Module): StatisticsModule? = when (module) {
        is StatisticsTO.Prenlytics -> PrenlyticsStatisticsModule(module.config?.run {
            // A null Prenlytics config maps to a null Config.
            PrenlyticsStatisticsModule.Config(url, apiKey, maxBatchSize, visitIdTimeoutSecs)
        }, module.eventsToTrack?.toSet())
        is StatisticsTO.Pulse -> PulseStatisticsModule(module.config?.run {
            // A null Pulse config gives a null Config, and a null consentPurposeMapping gives a
            // null mapping.
            PulseStatisticsModule.Config(clientId, subscriptionName, consentPurposeMapping?.run {
                PulseStatisticsModule.ConsentPurposeMapping(analytics, marketing, advertisement, personalization)
            })
        }, module.eventsToTrack?.toSet())
        is StatisticsTO.Unknown -> null
    }

    private fun toStartPage(page: StartPage) = with(page) {
        // The colours and background image are copied as they are. A null topBar or layout stays
        // null, and each layout part goes through toStartPagePart in order.
        StartPageData(backgroundColor, primaryColor, secondaryColor, backgroundImage,
            topBar?.run { StartPageTopBar(backgroundColor, image, textColor, hidden) },
            layout?.run { StartPageLayout(type, parts.map(::toStartPagePart)) })
    }

    /**
     * The part's own id is passed here. For example, component "ad", params {"size": 2} and id 3
     * are written as {"component":"ad","id":3,"params":{"size":2}} before decoding. The public
     * overload uses 0 when no id is given.
     */
    private fun toStartPagePart(part: StartPage.Part) = toStartPagePart(part.component, part.params, part.id)

    /** A start page part given by its component name and raw params. */
    fun toStartPagePart(component: String, params: Map<String, Any?>?, id: Int = 0) = AppConfigConverter.toStartPagePart(
        partJson.decodeFromString(StoredStartPagePart.serializer(),
            objectMapper.writeValueAsString(mapOf("component" to component, "id" to id, "params" to params))))
}
