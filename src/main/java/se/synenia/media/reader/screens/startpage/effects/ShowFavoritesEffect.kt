package se.synenia.media.reader.screens.startpage.effects

/** Offer to move the device's favourite titles that the account lacks to the account. */
data class ShowFavoritesEffect(val newFavorites: List<Int>) {
    val newFavoritesCount: Int get() = newFavorites.size
}
