package se.synenia.media.reader.pushmessages

import com.google.firebase.messaging.FirebaseMessaging
import se.synenia.media.reader.utils.Preferences
import se.synenia.prenly.domain.model.Repository
import unnamed.SupportLogger

/**
 * Prenly push over FCM. Enabling registers the device's FCM token with the backend (a new token
 * goes out in a device report); disabling stops FCM from registering and drops the token.
 */
class PrenlyPushMessagesDispatcher(val repository: Repository) : PushMessagesDispatcher {
    override fun enableCustomPushProvider() {
        val messaging = FirebaseMessaging.getInstance()
        messaging.isAutoInitEnabled = true
        messaging.token.addOnSuccessListener { token ->
            if (token != Preferences.getFirebaseInstanceId()) {
                Preferences.setFirebaseInstanceId(token)
                repository.sendReport().subscribe({}, { SupportLogger.logError(it) })
            }
        }
    }

    override fun disableCustomPushProvider() {
        val messaging = FirebaseMessaging.getInstance()
        messaging.isAutoInitEnabled = false
        messaging.deleteToken()
        Preferences.setFirebaseInstanceId("")
    }
}
