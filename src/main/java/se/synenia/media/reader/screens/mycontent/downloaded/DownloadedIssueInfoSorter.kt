/*
 * Orders downloaded issues newest download first, keeping insert issues grouped by their download
 * date. It first collects, per download date, the identifiers of the insert issues listed by any
 * issue with that date. It then sorts with a comparator that uses those lists to break ties
 * between issues downloaded at the same instant.
 */
package se.synenia.media.reader.screens.mycontent.downloaded

import org.joda.time.DateTime

import se.synenia.media.reader.reporting.Crashlytics
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo

object DownloadedIssueInfoSorter {

    /**
     * An issue with inserts but no download date is reported to Crashlytics and skipped. Insert
     * entries that are null are dropped, and a later issue with the same date replaces an earlier
     * one's list.
     */
    private fun mapInsertIssues(issueInfos: List<IssueInfo>): Map<DateTime, List<IssueIdentifier>> {
        val issuesWithInserts = mutableMapOf<DateTime, List<IssueIdentifier>>()
        for (issueInfo in issueInfos) {
            val insertIssues = issueInfo.insertIssues
            val downloadedDate = issueInfo.downloadedDate
            if (!insertIssues.isNullOrEmpty() && downloadedDate == null) {
                Crashlytics.recordException(IllegalStateException("Downloaded date should be present in downloaded issues"))
            }
            if (!insertIssues.isNullOrEmpty() && downloadedDate != null) {
                issuesWithInserts[downloadedDate] = insertIssues.mapNotNull {
                    it?.issueIdentifier
                }
            }
        }
        return issuesWithInserts
    }

    /**
     * Nulls and issues without a download date sort first, and other issues sort by date
     * descending. On equal dates, the result is the difference of positions in that date's insert
     * list; for example, with list [A, B], comparing A to B gives 0 − 1 = −1. An identifier absent
     * from the list gets −1, so it goes before listed ones.
     */
    private fun compareIssues(
        issuesWithInserts: Map<DateTime, List<IssueIdentifier>>,
        left: IssueInfo?,
        right: IssueInfo?
    ): Int {
        if (left === right) {
            return 0
        }

        if (left == null) {
            return -1
        } else if (right == null) {
            return 1
        }

        val leftDate = left.downloadedDate
        val rightDate = right.downloadedDate
        when {
            leftDate == null -> { return if (rightDate == null) 0 else -1 }
            rightDate == null -> { return 1 }
            leftDate == rightDate -> {
                val list = issuesWithInserts[leftDate] ?: emptyList()
                return list.indexOf(left.identifier) - list.indexOf(right.identifier)
            }
            else -> {
                return -leftDate.compareTo(rightDate)
            }
        }
    }

    fun sortIssuesOnDownloadDate(issueInfos: List<IssueInfo>): List<IssueInfo> {
        val insertsByDate = mapInsertIssues(issueInfos)
        // `sortedWith` is stable, so issues the comparator treats as equal keep their input order.
        return issueInfos.sortedWith { a, b -> compareIssues(insertsByDate, a, b) }
    }
}
