/*
 * Jackson model of app settings, with one nullable URL for account deletion.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

data class Settings(
    @JsonProperty("account_delete_url")
    val accountDeleteUrl: String?
)
