package se.synenia.media.reader.issuemanager.query

import org.joda.time.LocalDate

/** The archive's text search over the chosen searchable titles, between the dates when given. */
data class SearchQuery(
    val titleIds: List<Int>,
    val query: String,
    val fromDate: LocalDate?,
    val toDate: LocalDate?,
)
