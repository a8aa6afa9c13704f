/*
 * Wraps the token that getBundleToken returns.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BundleTokenTO(
    @JsonProperty("bundle_token")
    val bundleToken: String
)
