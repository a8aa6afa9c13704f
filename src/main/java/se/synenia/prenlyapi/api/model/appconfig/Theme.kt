/*
 * Jackson model of the app theme: four optional color strings for the top bar and the tab bar. Any
 * of them may be null, so readers need their own default.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class Theme(
    @JsonProperty("top_bar_background_color")
    val topBarBackgroundColor: String?,
    @JsonProperty("top_bar_text_color")
    val topBarTextColor: String?,
    @JsonProperty("tab_bar_background_color")
    val tabBarBackgroundColor: String?,
    @JsonProperty("tab_bar_selected_text_color")
    val tabBarSelectedTextColor: String?
)
