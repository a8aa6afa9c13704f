/*
 * Sorts a list of issue infos in place so the most recently downloaded come first. Null entries,
 * and issues with no download date, go to the front. Before sorting, mapInsertIssues builds a
 * lookup from a download date to the ordered identifiers of that issue's insert issues, and the
 * comparator uses it to break ties between issues with the same date. The same list instance is
 * returned.
 */
package se.synenia.media.reader.screens.mycontent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.prenly.domain.model.InsertIssue;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.IssueInfo;

class MyContentIssueInfoSorter {

    private MyContentIssueInfoSorter() {}

    public static List<IssueInfo> sortIssuesOnDownloadDate(List<IssueInfo> issueInfos) {
        final Map<DateTime, List<IssueIdentifier>> insertIssueOrder = mapInsertIssues(issueInfos);
        Collections.sort(issueInfos, (one, other) -> {
            if (one == other) {
                return 0;
            }
            if (one == null) {
                return -1;
            }
            if (other == null) {
                return 1;
            }

            DateTime oneDownloadDate = one.getDownloadedDate();
            DateTime otherDownloadDate = other.getDownloadedDate();

            if (oneDownloadDate == null) {
                return otherDownloadDate == null ? 0 : -1;
            }
            if (otherDownloadDate == null) {
                return 1;
            }

            // When issues are downloaded at the same time, try to sort them based on their insert issue order
            if (oneDownloadDate.equals(otherDownloadDate)) {
                // Ties are ordered by position in the list stored for the shared date. For
                // example, [A, B] gives A index 0 and B index 1, so 0 - 1 = -1 and A sorts first.
                // An identifier not in the list gets -1, so it sorts ahead of listed ones, and two
                // unlisted issues compare equal.
                List<IssueIdentifier> order = insertIssueOrder.get(oneDownloadDate);
                if (order == null) {
                    order =  Collections.emptyList();
                }
                int oneIndex = order.indexOf(one.getIdentifier());
                int otherIndex = order.indexOf(other.getIdentifier());
                return oneIndex - otherIndex;
            }
            // Negated so later dates sort before earlier ones, giving descending order.
            return -oneDownloadDate.compareTo(otherDownloadDate);
        });
        return issueInfos;
    }

    /**
     * Creates a map from each timestamp with a list of insert issue identifiers
     */
    private static Map<DateTime, List<IssueIdentifier>> mapInsertIssues(List<IssueInfo> insertIssues) {
        Map<DateTime, List<IssueIdentifier>> map = new HashMap<>();
        for (IssueInfo issueInfo : insertIssues) {
            if (issueInfo == null) {
                continue;
            }
            List<?> embeddedIssueIds = issueInfo.getInsertIssues();
            if (embeddedIssueIds != null && !embeddedIssueIds.isEmpty()) {
                // Keyed by the issue's own download date, so when several issues with inserts
                // share a date, the last one in the list wins. Each element is cast to
                // InsertIssue, so the insert list must hold only that type.
                map.put(issueInfo.getDownloadedDate(), ArrayUtils.convert(embeddedIssueIds, insertIssue -> ((InsertIssue) insertIssue).getIssueIdentifier()));
            }
        }
        return map;
    }

}
