package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Fallback for an unknown or missing module; it writes no "module" key and ignores other keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class NoAuthModule(
    @JsonProperty("enabled")
    enabled: Boolean,
    @JsonProperty("show_login")
    showLogin: Boolean
) : Auth(enabled, showLogin)
