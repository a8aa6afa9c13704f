package se.synenia.media.reader.utils

import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.usermanager.UserManager

/** What a web tab's page is sent along with its request. */
object CustomTabUtil {
    /**
     * The app's own request headers that the tab's config names (extra_http_headers), as the app sends them to its
     * server: the reader's token while logged in, the device's uuid.
     */
    @JvmStatic
    fun createHeaders(userManager: UserManager, extraHttpHeaders: List<String>): Map<String, String> =
        extraHttpHeaders.mapNotNull { name ->
            when {
                name.equals("Authorization", ignoreCase = true) ->
                    Preferences.getPrenlyToken().takeIf { userManager.isLoggedIn }?.let { name to "Bearer $it" }
                name.equals("X-Prenly-Device-Uuid", ignoreCase = true) -> SyneniaReaderApplication.deviceUuidString?.let { name to it }
                else -> null
            }
        }.toMap()
}
