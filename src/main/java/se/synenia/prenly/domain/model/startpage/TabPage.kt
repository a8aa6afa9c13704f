/*
 * Describes one tab: its icon, optional name, kind and, for custom tabs, web settings. The id
 * comes from the type, so custom tabs are told apart by URL while other kinds use their enum name.
 * An icon is either a predefined enum value or a custom name mapped to a drawable resource name,
 * with a predefined fallback.
 */
package se.synenia.prenly.domain.model.startpage

data class TabPage(
    var icon: Icon,
    var name: String?,
    var type: TabPageType,
    var customTabProperties: CustomTabProperties? = null,
) {
    /**
     * A CUSTOM tab without properties falls back to "CUSTOM", so two tabs of the same non-custom
     * type share an id.
     */
    val id: String
        get() {
            return when (type) {
                TabPageType.CUSTOM -> customTabProperties?.url ?: type.name
                else -> type.name
            }
        }

    data class CustomTabProperties(
        val extraHttpHeaders: List<String>,
        val url: String,
        val showBrowserNavigator: Boolean,
        val enableJsBridge: Boolean,
    )

    sealed interface Icon {
        data class Custom(
            val name: String,
            val fallbackIcon: Predefined = Predefined.UNKNOWN
        ) : Icon {
            /**
             * Only hyphens are replaced, once at construction; for example "Chess-Horse" gives
             * "ic_tab_chess_horse".
             */
            val drawableResName: String = "ic_tab_" + name.replace('-', '_').lowercase()
        }

        enum class Predefined : Icon {
            BUBBLE,
            CALENDAR,
            CART,
            CHESS_HORSE,
            CLOCK,
            CONTACT,
            DOWNLOAD,
            FIRST_NEWS,
            GALLERY,
            GEAR,
            GRID,
            HEADPHONES,
            HEART,
            HEART_OUTLINE,
            HOUSE,
            IMAGES_TEXT,
            LAPTOP,
            LINK,
            LIST,
            MAGNIFIER,
            MICROPHONE,
            NEWS,
            NEWSPAPER,
            SEARCH,
            SUDOKU,
            TOOLS,
            USER,
            USER_WITH_PAPER,
            VIDEO,
            WEB,
            /**
             * Also the default fallback for Custom icons.
             */
            UNKNOWN,
        }
    }

    enum class TabPageType {
        START,
        ARCHIVE,
        MY_CONTENT,
        TITLE_PAGE,
        PODCASTS,
        SETTINGS,
        CUSTOM,
        UNKNOWN
    }
}
