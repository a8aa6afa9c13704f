// Stand-in for the Usercentrics consent SDK (not served): the user's choice in memory, both banner layers as one accept/deny dialog.
package com.usercentrics.sdk

import android.app.AlertDialog
import android.content.Context

class UsercentricsOptions(val settingsId: String)

class UsercentricsServiceConsent(val templateId: String, val status: Boolean)

class UsercentricsReadyStatus(val shouldCollectConsent: Boolean)

object Usercentrics {
    private var accepted: Boolean? = null
    private var serviceIds: Set<String> = emptySet()

    /** The stand-in knows no settings of its own: the services are the ids the app's config names. */
    @JvmStatic
    fun initialize(context: Context, options: UsercentricsOptions, serviceIds: Set<String>) {
        this.serviceIds = serviceIds
    }

    @JvmStatic
    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit) = onSuccess(UsercentricsReadyStatus(accepted == null))

    @JvmStatic
    fun getConsents(): List<UsercentricsServiceConsent> = serviceIds.map { UsercentricsServiceConsent(it, accepted == true) }

    internal fun choose(accept: Boolean) {
        accepted = accept
    }
}

class UsercentricsBanner(private val context: Context) {
    fun showFirstLayer(callback: () -> Unit) = show(callback)

    fun showSecondLayer(callback: () -> Unit) = show(callback)

    private fun show(callback: () -> Unit) {
        AlertDialog.Builder(context).setTitle("Usercentrics")
            .setPositiveButton("Accept all") { _, _ -> Usercentrics.choose(true); callback() }
            .setNegativeButton("Deny all") { _, _ -> Usercentrics.choose(false); callback() }
            .show()
    }
}
