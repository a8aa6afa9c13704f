/*
 * Stored form of a tab: its type enum, its icon, an optional name and custom-tab settings. The
 * icon is polymorphic without a discriminator: Icon.Serializer looks at the shape of the JSON,
 * decoding a bare value as a Predefined constant and anything else as Custom. Both enums end in
 * UNKNOWN, and each companion's lazyValue returns that enum's generated serializer.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * icon is required here, while the API model keeps icon and fallback_icon as two nullable strings.
 */
@Serializable
data class TabPage(
    val type: TabPageType,
    val icon: Icon,
    val name: String?,
    @SerialName("custom_tab_properties") val customTabProperties: CustomTabProperties?,
) {
    /**
     * The same four fields as the API CustomTabProperties, under the same keys.
     */
    @Serializable
    data class CustomTabProperties(
        val url: String,
        @SerialName("show_browser_navigator") val showBrowserNavigator: Boolean,
        @SerialName("enable_js_bridge") val enableJsBridge: Boolean,
        @SerialName("extra_http_headers") val extraHttpHeaders: List<String>,
    )

    /** A predefined icon is stored as its name, a custom one as an object. */
    @Serializable(with = Icon.Serializer::class)
    sealed interface Icon {
        /**
         * For example, {"name":"star","fallback_icon":"HEART"} decodes as Custom with the fallback
         * HEART. The fallback must be a Predefined name.
         */
        @Serializable
        data class Custom(
            val name: String,
            @SerialName("fallback_icon") val fallbackIcon: Predefined,
        ) : Icon

        /**
         * Decoding matches the exact constant name, so "HEART" matches but "heart" does not.
         * UNKNOWN is an ordinary listed constant.
         */
        @Serializable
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
            UNKNOWN;

            companion object {
                /**
                 * A static JVM method that returns the generated serializer for Predefined.
                 */
                @JvmStatic
                fun lazyValue(): KSerializer<Predefined> = serializer()
            }
        }

        object Serializer : JsonContentPolymorphicSerializer<Icon>(Icon::class) {
            /**
             * Any JsonPrimitive, including a number, a boolean or JSON null, goes to the
             * Predefined serializer, which rejects a value that is not a constant name. Every
             * object or array goes to Custom.
             */
            override fun selectDeserializer(element: JsonElement) =
                if (element is JsonPrimitive) Predefined.serializer() else Custom.serializer()
        }
    }

    /**
     * Decoded by exact constant name, for example "MY_CONTENT", the same way as Predefined.
     */
    @Serializable
    enum class TabPageType {
        START,
        ARCHIVE,
        MY_CONTENT,
        TITLE_PAGE,
        PODCASTS,
        SETTINGS,
        CUSTOM,
        UNKNOWN;

        companion object {
            /**
             * A static JVM method that returns the generated serializer for TabPageType, like the
             * one in Predefined.
             */
            @JvmStatic
            fun lazyValue(): KSerializer<TabPageType> = serializer()
        }
    }
}
