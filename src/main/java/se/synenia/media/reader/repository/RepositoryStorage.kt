package se.synenia.media.reader.repository

import se.synenia.prenly.domain.model.User

/** What the repository keeps of the session and reads of the device settings, in the app's storage. */
interface RepositoryStorage {
    /** The reader's bearer token; empty while logged out. */
    var token: String

    val user: User

    /** Keeps the user info the server sent: the user and the values analytics events carry. */
    fun storeUserInfo(user: User, globalEventData: Map<String, String>)

    /** The push registration, the reader's notification choice and the automatic-download titles, for the device report. */
    val firebaseInstanceId: String
    val notificationsActivated: Boolean
    val automaticDownloadTitleIds: List<Int>
}
