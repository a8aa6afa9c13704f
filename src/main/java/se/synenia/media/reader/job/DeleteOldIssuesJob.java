/*
 * Walks each given title's cached issue list and deletes every offline issue whose download date
 * is before now minus the auto-delete days. Deletes go through PrenlyIssueManager.deleteIssue on
 * the calling thread. A negative setting turns the job off, and issues with no download date are
 * kept.
 */
package se.synenia.media.reader.job;

import java.util.List;

import org.joda.time.DateTime;

import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.prenly.domain.model.IssueInfo;

/** Deletes the titles' offline issues downloaded longer ago than the automatic delete days (-1: off). */
public class DeleteOldIssuesJob implements Runnable {
    private final List<Integer> titleIds;

    public DeleteOldIssuesJob(List<Integer> titleIds) {
        this.titleIds = titleIds;
    }

    @Override
    public void run() {
        int days = Preferences.getAutoDeleteDays();
        if (days < 0) {
            return;
        }
        // Example: 7 days, run at noon, deletes issues downloaded before noon seven days earlier;
        // 0 days deletes every offline issue downloaded before now.
        DateTime oldest = DateTime.now().minusDays(days);
        for (Integer titleId : titleIds) {
            for (IssueInfo issueInfo : IssueInfoCache.getIssueListCopy(titleId)) {
                if (issueInfo.isAvailableOffline() && issueInfo.getDownloadedDate() != null
                        && issueInfo.getDownloadedDate().isBefore(oldest)) {
                    PrenlyIssueManager.getInstance().deleteIssue(issueInfo.getIdentifier());
                }
            }
        }
    }
}
