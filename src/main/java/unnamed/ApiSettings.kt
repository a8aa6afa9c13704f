package unnamed

/** The app's own settings for the REST client; the token is null while no user is logged in. */
interface ApiSettings {
    val authorizationToken: String?
    val baseJsonRpcUrl: String
    val baseRestUrl: String
    val clientId: String
    val clientSecret: String
    val deviceUuidString: String
    val versionName: String
}

/** The API settings as Koin binds them. */
interface ApiConfiguration : ApiSettings
