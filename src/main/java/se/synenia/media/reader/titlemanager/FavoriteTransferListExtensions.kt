package se.synenia.media.reader.titlemanager

import se.synenia.prenly.domain.model.FavoriteTransferList

/** The device's favourite titles that the reader's account lacks. */
fun FavoriteTransferList.getNewFavorites(): List<Int> = titleIds

fun FavoriteTransferList.hasNewFavorites(): Boolean = titleIds.isNotEmpty()
