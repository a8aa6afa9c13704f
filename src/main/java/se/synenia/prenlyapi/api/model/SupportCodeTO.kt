/*
 * The answer to requestSupportCode; its code may be null.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SupportCodeTO(
    @JsonProperty("code")
    val code: String?
)
