package se.synenia.media.reader.utils

import android.content.Context
import androidx.annotation.StringRes
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import se.synenia.media.reader.database.AppDatabase
import se.synenia.prenly.domain.model.CustomContent
import se.synenia.prenly.domain.model.CustomContentCollection

/**
 * The texts and links the server lets each app set (custom strings), as last fetched; the
 * locale's language is looked up first, else the first language sent.
 */
object CustomContentCollectionUtil {
    /** The key the custom strings' JSON is kept under in the app's database. */
    const val STORE_KEY = "custom_strings"

    private fun content(key: String, locale: Locale): CustomContent? {
        val languages = CustomContentCollection.getInstance(AppDatabase.get().getValue(STORE_KEY)).languageMap
        return (languages[locale.language] ?: languages.values.firstOrNull())?.get(key)
    }

    fun getString(key: String, locale: Locale): String? = content(key, locale)?.value

    fun getString(key: String, default: String, locale: Locale): String = getString(key, locale) ?: default

    fun getString(context: Context, key: String, @StringRes default: Int): String =
        getString(key, context.getString(default), context.resources.configuration.locale)

    fun getUrl(key: String, locale: Locale): URL? = getString(key, locale)?.let {
        try { URL(it) } catch (e: MalformedURLException) { null }
    }
}
