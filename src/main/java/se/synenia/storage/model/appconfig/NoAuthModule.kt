package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Auth configuration without an auth module; [module] is always null.
 */
@Serializable
data class NoAuthModule(
    override val enabled: Boolean,
    @SerialName("show_login") override val showLogin: Boolean,
 ) : Auth {
    /**
     * Computed getter with no backing field, so module is never serialized and reads null for
     * every instance.
     */
    override val module: String?
        get() = null
}
