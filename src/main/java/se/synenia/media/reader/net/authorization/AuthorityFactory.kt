/*
 * Builds a BaseAuthority from the repository's current auth module and caches it together with
 * that module. A new authority is made only when the module no longer equals the cached one.
 * Modules of any other type give NoAuthority.
 */
package se.synenia.media.reader.net.authorization

import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.prenly.domain.model.Auth
import se.synenia.prenly.domain.model.OAuth2AuthorizationCode
import se.synenia.prenly.domain.model.Spid
import se.synenia.prenly.domain.model.UserPass

/** Hands out the authority of the app config's auth module, kept while the module stays the same. */
object AuthorityFactory {
    private var auth: Auth? = null
    private var authority: BaseAuthority = NoAuthority

    /**
     * Synchronized so the comparison and the swap of auth and authority happen as one step.
     */
    @JvmStatic
    @Synchronized
    fun getAuthority(): BaseAuthority {
        val current = RepositoryFactory.obtainRepo().getAuthModule()
        if (current != auth) {
            auth = current
            authority = when (current) {
                is UserPass -> UserPassAuthority(current)
                is OAuth2AuthorizationCode -> OAuthAuthority(current)
                is Spid -> SpidAuthority(current)
                else -> NoAuthority
            }
        }
        return authority
    }
}
