package se.synenia.media.reader.base.generic.extension

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Parses HTML into styled text. */
fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
