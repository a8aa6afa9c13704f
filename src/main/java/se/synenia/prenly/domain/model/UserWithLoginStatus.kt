/*
 * Pairs the stored user with whether a login is currently active.
 */
package se.synenia.prenly.domain.model

data class UserWithLoginStatus(
    val user: User,
    val isLoggedIn: Boolean,
)
