/*
 * The app configuration's context-token switch and, when given, that API's URL.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class ContextToken(
    @JsonProperty("enabled")
    val enabled: Boolean,
    @JsonProperty("api_url")
    val apiUrl: String?
)
