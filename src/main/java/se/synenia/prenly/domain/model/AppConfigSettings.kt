package se.synenia.prenly.domain.model

/**
 * A null accountDeleteUrl means the app offers no account deletion.
 */
data class AppConfigSettings(
    val accountDeleteUrl: String?,
)
