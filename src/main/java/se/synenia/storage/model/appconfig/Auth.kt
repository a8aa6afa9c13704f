package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable

/** Stored auth configuration; the subclass's serial name is the "type" discriminator. */
@Serializable
sealed interface Auth {
    val enabled: Boolean
    val showLogin: Boolean
    val module: String?

    enum class AuthModule(val id: String) {
        USER_PASS("in-app-user-pass"),
        OAUTH2_AUTHORIZATION_CODE("oauth2-authorization-code"),
        SPID("spid"),
    }
}
