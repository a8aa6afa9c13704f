package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The ids of the favourite titles that a transfer would add to the account.
 */
data class TitleTransferListTO(
    @JsonProperty("title_ids")
    val titleIds: List<Int>
)
