// Stand-in for Sourcepoint's consent library (not served): the user's choice in memory, message and privacy manager as one accept/reject dialog.
package com.sourcepoint.cmplibrary

import android.app.Activity
import android.app.AlertDialog

/** The consent as the library reports it: the purposes granted and the TC string. */
class SPConsents(val grantedPurposeIds: Set<String>, val tcString: String?)

interface SpClient {
    fun onConsentReady(consents: SPConsents)
}

class SpConsentLib(
    private val activity: Activity,
    val accountId: Int,
    val propertyId: Int,
    val propertyName: String,
    private val purposeIds: Set<String>,
    private val client: SpClient,
) {
    /** Shows the first-layer message when the user has not chosen yet, else reports the stored choice. */
    fun loadMessage() = choice?.let { client.onConsentReady(it) } ?: show()

    fun loadPrivacyManager(privacyManagerId: String) = show()

    private fun show() {
        AlertDialog.Builder(activity).setTitle(propertyName)
            .setPositiveButton("Accept all") { _, _ -> choose(purposeIds) }
            .setNegativeButton("Reject all") { _, _ -> choose(emptySet()) }
            .show()
    }

    private fun choose(granted: Set<String>) {
        val consents = SPConsents(granted, "stand-in-tc-${granted.size}")
        choice = consents
        client.onConsentReady(consents)
    }

    companion object {
        private var choice: SPConsents? = null
    }
}
