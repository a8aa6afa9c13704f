package se.synenia.prenly.domain.model

/**
 * The login module of the app and whether login is offered.
 */
sealed interface Auth {
    val enabled: Boolean
    val showLogin: Boolean
}

data class NoAuthModule(
    override val enabled: Boolean,
    override val showLogin: Boolean,
) : Auth

data class UserPass(
    override val enabled: Boolean,
    override val showLogin: Boolean,
) : Auth

/**
 * Login through an external OAuth2 authorization page; config may be missing.
 */
data class OAuth2AuthorizationCode(
    override val enabled: Boolean,
    override val showLogin: Boolean,
    val config: Config?,
) : Auth {
    data class Config(
        val externalLogoutUrl: String?,
        val oauth2: Oauth2,
    )

    data class Oauth2(
        val authorizationEndpoint: String,
        val clientId: String,
        val scope: String?,
    )
}

/**
 * Login through an external account service; config may be missing.
 */
data class Spid(
    override val enabled: Boolean,
    override val showLogin: Boolean,
    val config: Config?,
) : Auth {
    data class Config(
        val apiEnvironment: String,
        val oauth2: Oauth2,
    )

    data class Oauth2(
        val publicClientId: String,
        val serverClientId: String,
    )
}
