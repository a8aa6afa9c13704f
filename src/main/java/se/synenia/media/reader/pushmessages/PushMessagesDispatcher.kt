package se.synenia.media.reader.pushmessages

/** The app's push provider: on while the reader wants notifications, off otherwise. */
interface PushMessagesDispatcher {
    fun enableCustomPushProvider()
    fun disableCustomPushProvider()
}
