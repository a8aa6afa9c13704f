/*
 * Jackson model of the start page: optional colors, a background image, a top bar, and a layout
 * whose parts keep their params as generic JSON values.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each layout part keeps its "params" as plain JSON values, to be parsed by its "component" name.
 */
data class StartPage(
    @JsonProperty("background_color")
    val backgroundColor: String?,
    @JsonProperty("primary_color")
    val primaryColor: String?,
    @JsonProperty("secondary_color")
    val secondaryColor: String?,
    @JsonProperty("background_image")
    val backgroundImage: String?,
    @JsonProperty("top_bar")
    val topBar: TopBar?,
    @JsonProperty("layout")
    val layout: Layout?
) {
    /**
     * hidden is a required Boolean, while every color and the image may be null.
     */
    data class TopBar(
        @JsonProperty("background_color")
        val backgroundColor: String?,
        @JsonProperty("image")
        val image: String?,
        @JsonProperty("text_color")
        val textColor: String?,
        @JsonProperty("hidden")
        val hidden: Boolean
    )

    /**
     * type may be null. parts is a required list and keeps the order it has in the JSON.
     */
    data class Layout(
        @JsonProperty("type")
        val type: String?,
        @JsonProperty("parts")
        val parts: List<Part>
    )

    /**
     * params may be null. When present, Jackson fills it with untyped values, so nested JSON
     * objects become maps and arrays become lists, and callers must convert them before reading
     * typed fields.
     */
    data class Part(
        @JsonProperty("component")
        val component: String,
        @JsonProperty("id")
        val id: Int,
        @JsonProperty("params")
        val params: Map<String, Any?>?
    )
}
