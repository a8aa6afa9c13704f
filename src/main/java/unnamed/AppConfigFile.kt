package unnamed

import android.content.Context
import java.io.File

/** The app config JSON, kept in a file of the app's files dir: StorageUtilsProvider's app config part. */
class AppConfigFile(context: Context) {
    private val file = File(context.filesDir, "app_config.json")

    fun readStoredAppConfig(): String? = if (file.exists()) file.readText() else null

    fun storeAppConfig(json: String) = file.writeText(json)

    fun clearStoredAppConfig() {
        file.delete()
    }
}
