/*
 * Implements both storage interfaces on one object. App config JSON goes through an AppConfigFile
 * made from the given context. Every other value is read from or written to the static Preferences
 * methods, so the class keeps no state beyond that file handle.
 */
package se.synenia.media.reader.utils

import android.content.Context
import org.joda.time.LocalDate
import se.synenia.media.reader.repository.RepositoryStorage
import se.synenia.prenly.domain.model.User
import unnamed.AppConfigFile
import unnamed.StorageUtilsProvider

/** The app's storage as the config and repository layer use it: the config file and Preferences. */
class RepositoryStorageUtilsProvider(context: Context) : StorageUtilsProvider, RepositoryStorage {
    private val appConfigFile = AppConfigFile(context)

    override fun readStoredAppConfig(): String? = appConfigFile.readStoredAppConfig()

    override fun storeAppConfig(json: String) = appConfigFile.storeAppConfig(json)

    override fun clearStoredAppConfig() = appConfigFile.clearStoredAppConfig()

    /**
     * Writes both colours one after the other, whatever their values.
     */
    override fun storeConfigTopBarColors(topBarColor: String?, topBarTextColor: String?) {
        Preferences.setTopbarColor(topBarColor)
        Preferences.setTopbarTextColor(topBarTextColor)
    }

    override fun getNotificationsActivatedByUser(): Boolean = Preferences.notificationsActivatedByUser()

    override fun setNotificationsActivatedByUser(activated: Boolean) = Preferences.setNotificationsActivatedByUser(activated)

    override var token: String
        get() = Preferences.getPrenlyToken()
        set(value) = Preferences.setPrenlyToken(value)

    override val user: User
        get() = Preferences.getUser()

    /**
     * Saves the user and the event data. It then records today as the user check date and updates
     * the cached user info version code, in that order.
     */
    override fun storeUserInfo(user: User, globalEventData: Map<String, String>) {
        Preferences.setUser(user)
        Preferences.setGlobalEventData(globalEventData)
        Preferences.setUserCheckDate(LocalDate.now())
        Preferences.updatedCachedUserInfoVersionCode()
    }

    /**
     * A missing Firebase instance id is given as an empty string, because the property is
     * non-null.
     */
    override val firebaseInstanceId: String
        get() = Preferences.getFirebaseInstanceId().orEmpty()

    /**
     * Gives the same value as getNotificationsActivatedByUser.
     */
    override val notificationsActivated: Boolean
        get() = Preferences.notificationsActivatedByUser()

    override val automaticDownloadTitleIds: List<Int>
        get() = Preferences.getOfflineTitles()
}
