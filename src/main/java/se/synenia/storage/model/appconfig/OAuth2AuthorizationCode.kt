/*
 * Holds the OAuth2 authorization-code login settings that kotlinx.serialization reads and writes,
 * with optional nested endpoint and client details.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("oauth2-authorization-code")
data class OAuth2AuthorizationCode(
    override val enabled: Boolean,
    @SerialName("show_login") override val showLogin: Boolean,
    val config: Config?
): Auth {

    /**
     * This getter has no backing field, so it is not serialized and always reports the fixed
     * authorization-code module id.
     */
    override val module: String
        get() = Auth.AuthModule.OAUTH2_AUTHORIZATION_CODE.id

    @Serializable
    data class Config(
        @SerialName("external_logout_url") val externalLogoutUrl: String?,
        val oauth2: Oauth2,
    )

    @Serializable
    data class Oauth2(
        @SerialName("authorization_endpoint") val authorizationEndpoint: String,
        @SerialName("client_id") val clientId: String,
        val scope: String?,
    )

}
