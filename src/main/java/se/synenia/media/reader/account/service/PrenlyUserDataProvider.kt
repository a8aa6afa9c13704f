package se.synenia.media.reader.account.service

import se.synenia.media.reader.usermanager.UserManager
import se.synenia.prenly.domain.account.service.UserDataProvider

/** The reader's login state, as UserManager keeps it. */
class PrenlyUserDataProvider : UserDataProvider {
    override fun isLoggedIn(): Boolean = UserManager.isLoggedIn
}
