/*
 * Request parameters carrying the id of the user's preferred title.
 */
package se.synenia.prenly.domain.model.net.jsonrpc

data class TitlesRequestParams(
    val userPreferredTitleId: Int,
)
