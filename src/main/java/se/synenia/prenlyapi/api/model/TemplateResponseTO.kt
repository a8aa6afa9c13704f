/*
 * The templates that getTemplate returns for the names asked, each with id, name and content.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TemplateResponseTO(
    @JsonProperty("templates")
    val templates: List<TemplateTO>
) {
    data class TemplateTO(
        @JsonProperty("id")
        val id: Int,
        @JsonProperty("name")
        val name: String,
        @JsonProperty("content")
        val content: String
    )
}
