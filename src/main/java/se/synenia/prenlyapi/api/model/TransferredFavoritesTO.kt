/*
 * The title ids that transferFavorites reports after the transfer.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TransferredFavoritesTO(
    @JsonProperty("title_ids")
    val titleIds: List<Int>
)
