package se.synenia.prenlyapi.api

/** The settings the REST client is built from; the token is null while no user is logged in. */
interface PrenlyApiConfiguration {
    val authorizationToken: String?
    val baseJsonRpcUrl: String
    val baseRestUrl: String
    val clientId: String
    val clientSecret: String
    val contextTokenInfo: ContextTokenInfo?
    val deviceUuidString: String
    val mediaHost: String?
    val versionName: String
}
