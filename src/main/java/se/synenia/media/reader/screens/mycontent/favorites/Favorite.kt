/*
 * Stores either no favorite state or a favorite flag with its token.
 */
package se.synenia.media.reader.screens.mycontent.favorites

sealed class Favorite {
    object NoFavorite : Favorite()
    data class FavoriteData(val isFavorite: Boolean, val token: Any) : Favorite()
}
