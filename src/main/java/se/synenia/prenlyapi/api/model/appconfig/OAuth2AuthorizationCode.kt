/*
 * Jackson model of the auth module for the OAuth2 authorization-code flow. enabled and show_login
 * go to the Auth base, and the nullable config holds the endpoint and client settings.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

class OAuth2AuthorizationCode(
    @JsonProperty("enabled")
    enabled: Boolean,
    @JsonProperty("show_login")
    showLogin: Boolean,
    @JsonProperty("config")
    val config: Config?
) : Auth(enabled, showLogin) {
    /**
     * Always written as "module": "oauth2-authorization-code", the same string as
     * Auth.AuthModule.OAUTH2_AUTHORIZATION_CODE.id in storage.
     */
    @get:JsonProperty("module")
    val module: String
        get() = "oauth2-authorization-code"

    /**
     * external_logout_url may be null, but oauth2 is required.
     */
    data class Config(
        @JsonProperty("external_logout_url")
        val externalLogoutUrl: String?,
        @JsonProperty("oauth2")
        val oauth2: Oauth2
    )

    /**
     * scope may be null, while the endpoint and client id are required.
     */
    data class Oauth2(
        @JsonProperty("authorization_endpoint")
        val authorizationEndpoint: String,
        @JsonProperty("client_id")
        val clientId: String,
        @JsonProperty("scope")
        val scope: String?
    )
}
