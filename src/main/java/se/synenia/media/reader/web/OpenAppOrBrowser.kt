package se.synenia.media.reader.web

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the link in the app that claims it, else in a browser. */
fun Context.openAppOrBrowser(uri: Uri) = startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
