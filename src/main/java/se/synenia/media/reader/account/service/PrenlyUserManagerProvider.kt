package se.synenia.media.reader.account.service

import se.synenia.media.reader.usermanager.UserManager
import unnamed.UserManagerProvider

/** Logs the reader out here when the config and repository layer find the token no longer valid. */
class PrenlyUserManagerProvider : UserManagerProvider {
    override fun logoutLocally() = UserManager.logoutLocally(true)
}
