/*
 * Serializable SPID authentication settings, with enable and login flags and an optional nested
 * API and OAuth2 client configuration.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("spid")
data class Spid(
    override val enabled: Boolean,
    @SerialName("show_login")
    override val showLogin: Boolean,
    val config: Config?,
) : Auth {
    /**
     * This getter has no backing field, so kotlinx.serialization leaves it out of the serialized
     * form.
     */
    override val module: String
        get() = Auth.AuthModule.SPID.id

    @Serializable
    data class Config(
        @SerialName("api_environment") val apiEnvironment: String,
        val oauth2: Oauth2,
    )

    @Serializable
    data class Oauth2(
        @SerialName("public_client_id") val publicClientId: String,
        @SerialName("server_client_id") val serverClientId: String,
    )
}
