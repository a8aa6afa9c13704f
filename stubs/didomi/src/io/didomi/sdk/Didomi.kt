// Stand-in for the Didomi consent SDK (not served): the user's choice in memory, notice and preferences as one accept/reject dialog.
package io.didomi.sdk

import android.app.AlertDialog
import android.app.Application
import androidx.fragment.app.FragmentActivity

class DidomiInitializeParameters(val apiKey: String, val noticeId: String?)

fun interface EventListener {
    fun consentChanged()
}

class Didomi private constructor() {
    private var ready = false
    private var agreed: Boolean? = null
    private val listeners = mutableListOf<EventListener>()
    private val readyCallbacks = mutableListOf<Runnable>()

    /**
     * Unlike the SDK, which loads its config asynchronously, this ignores both arguments and is
     * ready at once, running queued callbacks here.
     */
    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        ready = true
        readyCallbacks.forEach { it.run() }
        readyCallbacks.clear()
    }

    fun isReady() = ready

    fun onReady(callback: Runnable) = if (ready) callback.run() else readyCallbacks.add(callback).let { }

    fun shouldConsentBeCollected() = agreed == null

    /**
     * Ignores the id: one all-or-nothing choice answers every purpose.
     */
    fun getUserConsentStatusForPurpose(purposeId: String): Boolean = agreed == true

    fun getUserConsentStatusForVendor(vendorId: String): Boolean = agreed == true

    fun setUserAgreeToAll() = choose(true)

    fun setUserDisagreeToAll() = choose(false)

    fun addEventListener(listener: EventListener) {
        listeners += listener
    }

    fun showNotice(activity: FragmentActivity) = showPreferences(activity)

    fun showPreferences(activity: FragmentActivity) {
        AlertDialog.Builder(activity).setTitle("Didomi")
            .setPositiveButton("Agree") { _, _ -> setUserAgreeToAll() }
            .setNegativeButton("Disagree") { _, _ -> setUserDisagreeToAll() }
            .show()
    }

    private fun choose(agree: Boolean): Boolean {
        agreed = agree
        listeners.forEach { it.consentChanged() }
        return true
    }

    companion object {
        private val instance = Didomi()

        @JvmStatic
        fun getInstance() = instance
    }
}
