/*
 * Jackson model of the "spid" auth module. The Auth base holds enabled and show_login, and the
 * nullable config holds an API environment and two OAuth2 client ids.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

class Spid(
    @JsonProperty("enabled")
    enabled: Boolean,
    @JsonProperty("show_login")
    showLogin: Boolean,
    @JsonProperty("config")
    val config: Config?
) : Auth(enabled, showLogin) {
    /**
     * Always written as "module": "spid", matching Auth.AuthModule.SPID.id in storage.
     */
    @get:JsonProperty("module")
    val module: String
        get() = "spid"

    data class Config(
        @JsonProperty("api_environment")
        val apiEnvironment: String,
        @JsonProperty("oauth2")
        val oauth2: Oauth2
    )

    data class Oauth2(
        @JsonProperty("public_client_id")
        val publicClientId: String,
        @JsonProperty("server_client_id")
        val serverClientId: String
    )
}
