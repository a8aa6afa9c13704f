package se.synenia.media.reader.host

import se.synenia.media.reader.activity.SyneniaReaderApplication
import stubs.backend.Backend

/**
 * The application as Robolectric hosts it for the start command and the tests: it starts the backend
 * stand-in once per sandbox and points the app's API base URL setting at it before the app starts.
 */
class HostApplication : SyneniaReaderApplication() {
    override fun onCreate() {
        System.setProperty("reader.api.url", backend.baseUrl)
        super.onCreate()
    }

    companion object {
        val backend: Backend by lazy { Backend.start() }
    }
}
