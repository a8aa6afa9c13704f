package se.synenia.media.reader.web

import android.webkit.CookieManager
import se.synenia.media.reader.thread.Dispatch

/** Removes all cookies from the main thread, whose looper the callback needs, whatever thread asks. */
fun CookieManager.removeAllCookiesSafely(onRemoved: () -> Unit) {
    Dispatch.async.main { removeAllCookies { onRemoved() } }
}

/** Writes the cookies to storage in the background. */
fun CookieManager.flushAsync() {
    Dispatch.async.bg { flush() }
}
