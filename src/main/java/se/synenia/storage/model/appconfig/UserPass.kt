/*
 * Describes username/password sign-in settings as an Auth variant serialized under
 * "in-app-user-pass", with its module id taken from USER_PASS.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("in-app-user-pass")
data class UserPass (
    override val enabled: Boolean,
    @SerialName("show_login") override val showLogin: Boolean,
): Auth {
    override val module: String
        get() = Auth.AuthModule.USER_PASS.id
}
