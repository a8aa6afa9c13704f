package se.synenia.media.reader.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsIntent
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.isUrlValidForBrowser
import java.net.URISyntaxException

/** The app's look for custom tabs: the top bar's colour. */
fun defaultConfigurator(context: Context): CustomTabsIntent.Builder.() -> Unit = {
    setToolbarColor(Preferences.getTopbarColor(context))
}

/** Both configurations, this one first. */
fun (CustomTabsIntent.Builder.() -> Unit).plus(other: CustomTabsIntent.Builder.() -> Unit): CustomTabsIntent.Builder.() -> Unit =
    { this@plus(this); other(this) }

/** Shows the page in a custom tab. */
@JvmOverloads
fun Context.showCustomTabs(uri: Uri, configurator: CustomTabsIntent.Builder.() -> Unit = defaultConfigurator(this)) {
    CustomTabsIntent.Builder().apply(configurator).build().launchUrl(this, uri)
}

/** Opens the link in an app that handles it, else in a custom tab. */
fun Context.openAppOrBrowser(uri: Uri) {
    if (!openNonBrowserApp(uri)) showCustomTabs(uri)
}

/** Opens the link in an app other than a browser, such as this app for its own links; false when there is none. */
fun Context.openNonBrowserApp(uri: Uri): Boolean {
    val browsers = packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0)
        .map { it.activityInfo.packageName }.toSet()
    val app = packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, uri), 0)
        .firstOrNull { it.activityInfo.packageName !in browsers } ?: return false
    startActivity(Intent(Intent.ACTION_VIEW, uri).setClassName(app.activityInfo.packageName, app.activityInfo.name)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    return true
}

/**
 * Starts the intent of an intent: link as a browser would, in an app that takes browsable links, or loads its web
 * fallback page when none does; a malformed link is dropped; false for other links.
 */
fun WebView.handleIntentUri(uri: Uri): Boolean {
    if (uri.scheme != "intent") return false
    val intent = try {
        Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
    } catch (e: URISyntaxException) {
        return true
    }.addCategory(Intent.CATEGORY_BROWSABLE).setComponent(null).apply { selector = null }
    if (context.packageManager.resolveActivity(intent, 0) != null) {
        context.startActivity(intent)
    } else {
        intent.getStringExtra("browser_fallback_url")?.takeIf { it.isUrlValidForBrowser() }?.let { loadUrl(it) }
    }
    return true
}
