package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * display_type is "list" or "grid"; show_title_name applies to the grid.
 */
data class UserPreferredTitle(
    @JsonProperty("display_type")
    val displayType: String,
    @JsonProperty("show_title_name")
    val showTitleName: Boolean
)
