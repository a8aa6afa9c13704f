/*
 * Jackson model of one tab: its type, an optional name, an icon with its fallback, and, when
 * present, custom-tab properties built around a URL.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * icon is a predefined icon name or, failing that, a custom one shown with fallback_icon.
 */
data class TabPage(
    @JsonProperty("type")
    val type: String,
    @JsonProperty("name")
    val name: String?,
    @JsonProperty("icon")
    val icon: String?,
    @JsonProperty("fallback_icon")
    val fallbackIcon: String?,
    @JsonProperty("custom_tab_properties")
    val customTabProperties: CustomTabProperties?
) {
    /**
     * url is required. extra_http_headers is a list of strings rather than a map, so the format of
     * each entry is up to its reader.
     */
    data class CustomTabProperties(
        @JsonProperty("url")
        val url: String,
        @JsonProperty("show_browser_navigator")
        val showBrowserNavigator: Boolean,
        @JsonProperty("enable_js_bridge")
        val enableJsBridge: Boolean,
        @JsonProperty("extra_http_headers")
        val extraHttpHeaders: List<String>
    )
}
