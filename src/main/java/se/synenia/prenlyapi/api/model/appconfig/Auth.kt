/*
 * Models the login setup as a sealed hierarchy whose concrete class Jackson picks from the JSON,
 * while enabled and showLogin belong to every variant.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The choice reads the existing module property, and a missing or unlisted module value yields
 * NoAuthModule.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "module", defaultImpl = NoAuthModule::class, include = JsonTypeInfo.As.EXISTING_PROPERTY)
@JsonSubTypes(
    JsonSubTypes.Type(UserPass::class, name = "in-app-user-pass"),
    JsonSubTypes.Type(OAuth2AuthorizationCode::class, name = "oauth2-authorization-code"),
    JsonSubTypes.Type(Spid::class, name = "spid")
)
sealed class Auth(
    @JsonProperty("enabled")
    val enabled: Boolean,
    @JsonProperty("show_login")
    val showLogin: Boolean
)
