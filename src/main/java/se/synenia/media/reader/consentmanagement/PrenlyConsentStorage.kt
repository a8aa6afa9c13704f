/*
 * Persists the in-app consent in the private prenly_cmp preferences; PrenlyCmpModule reads these
 * three values back to decide whether the consent still counts.
 */
package se.synenia.media.reader.consentmanagement

import android.content.Context
import se.synenia.prenly.domain.consentmanagement.Cmp

/** The consent given in the app's own consent dialog: the purposes, the config version it answered and when. */
class PrenlyConsentStorage(context: Context) {
    private val preferences = context.getSharedPreferences("prenly_cmp", Context.MODE_PRIVATE)

    val versionHash: String? get() = preferences.getString(KEY_VERSION, null)
    /**
     * 0 when nothing was saved.
     */
    val savedAt: Long get() = preferences.getLong(KEY_SAVED_AT, 0L)
    /**
     * Purposes are stored by id. Ids that byId maps to null are dropped, and nothing saved reads
     * as an empty set.
     */
    val grantedPurposes: Set<Cmp.Purpose>
        get() = preferences.getStringSet(KEY_PURPOSES, null).orEmpty().mapNotNull(Cmp.Purpose::byId).toSet()

    fun save(versionHash: String, grantedPurposes: Set<Cmp.Purpose>, savedAt: Long) {
        // apply writes to disk in the background; reads see the new values at once.
        preferences.edit()
            .putString(KEY_VERSION, versionHash)
            .putStringSet(KEY_PURPOSES, grantedPurposes.map { it.id }.toSet())
            .putLong(KEY_SAVED_AT, savedAt)
            .apply()
    }

    private companion object {
        const val KEY_VERSION = "version_hash"
        const val KEY_PURPOSES = "granted_purposes"
        const val KEY_SAVED_AT = "saved_at"
    }
}
