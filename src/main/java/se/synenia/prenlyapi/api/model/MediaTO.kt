package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * focus_x and focus_y are percentages of the image size.
 */
data class MediaTO(
    @JsonProperty("id")
    val id: String,
    @JsonProperty("focus_x")
    val focusX: Int,
    @JsonProperty("focus_y")
    val focusY: Int
)
