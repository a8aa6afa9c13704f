/*
 * Jackson model of an authenticate response that carries only the access token string.
 */
package se.synenia.prenlyapi.api.model.authentication

import com.fasterxml.jackson.annotation.JsonProperty

data class AuthenticateAccessTokenResponseTO(
    @JsonProperty("access_token")
    val accessToken: String
)
