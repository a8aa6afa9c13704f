package se.synenia.media.reader.issuemanager.query

import org.joda.time.LocalDate

/** The archive's issue listing: the chosen titles, between the dates when given. */
data class IssueQuery(
    val titleIds: List<Int>,
    val fromDate: LocalDate?,
    val toDate: LocalDate?,
)
