package se.synenia.media.reader.utils

import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.ReadingMode

/** How an issue is read. */
object IssueUtil {
    /** Printed pages when the issue has them, else article pages. */
    fun determineDefaultView(issue: Issue): ReadingMode = if (issue.hasReplica()) ReadingMode.REPLICA else ReadingMode.HTML

    fun getReadingMode(issue: Issue): ReadingMode = determineDefaultView(issue)
}
