package se.synenia.media.reader.device

import android.content.Context
import java.util.UUID

/** Makes a random uuid on first use and keeps it in the app's preferences, so it stays the same for the install. */
class PrenlyDeviceUuidFactory(context: Context) : DeviceUuidFactory {
    private val preferences = context.getSharedPreferences("device_uuid", Context.MODE_PRIVATE)

    override val deviceUuidString: String by lazy {
        preferences.getString(KEY, null) ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY, it).apply() }
    }

    private companion object {
        const val KEY = "device_uuid"
    }
}
