/*
 * Turns SharedPreferences changes into RxJava streams. One listener-backed stream of changed keys
 * is shared by every Preference. Each Preference filters that stream for its own key and rereads
 * the stored value on each match.
 */
package se.synenia.media.reader.utils.rxpreferences

import android.content.SharedPreferences
import io.reactivex.rxjava3.core.Observable

/** SharedPreferences values as observables that emit the current value and then each change. */
class RxPreferences(private val preferences: SharedPreferences) {

    /**
     * share() lets all subscribers use one listener; it is registered on the first subscription
     * and unregistered through setCancellable once the last subscriber disposes.
     */
    private val changedKeys: Observable<String> = Observable.create<String> { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> key?.let(emitter::onNext) }
        emitter.setCancellable { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }.share()

    fun getBoolean(key: String, defaultValue: Boolean): Preference<Boolean> =
        Preference(key) { preferences.getBoolean(key, defaultValue) }

    inner class Preference<T : Any>(private val key: String, private val read: () -> T) {
        /**
         * Seeding the key with startWithItem makes map read the value once at subscription, before
         * any change arrives.
         */
        fun asObservable(): Observable<T> =
            changedKeys.filter { it == key }.startWithItem(key).map { read() }
    }
}
