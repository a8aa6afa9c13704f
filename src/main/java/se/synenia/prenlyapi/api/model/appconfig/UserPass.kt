/*
 * Jackson model of the user-and-password auth module, which carries only the Auth base fields.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

class UserPass(
    @JsonProperty("enabled")
    enabled: Boolean,
    @JsonProperty("show_login")
    showLogin: Boolean
) : Auth(enabled, showLogin) {
    /**
     * Always written as "module": "in-app-user-pass", matching Auth.AuthModule.USER_PASS.id.
     */
    @get:JsonProperty("module")
    val module: String
        get() = "in-app-user-pass"
}
