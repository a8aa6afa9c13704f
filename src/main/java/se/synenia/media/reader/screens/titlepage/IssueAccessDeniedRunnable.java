/*
 * Runnable that defers handling of a denied-access issue: the kind code picks between two
 * handlers, 0 selecting the first and any other value the second, each given the stored issue.
 */
package se.synenia.media.reader.screens.titlepage;

import unnamed.AccessDeniedIssue;

public final class IssueAccessDeniedRunnable implements Runnable {
    public final int kind;
    public final AccessDeniedIssue issue;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0 -> TitlePageViewModel$handleIssueAccessDenied$2.execute(this.issue);
            default -> TitlePageViewModel$handleIssueAccessDenied$3.execute(this.issue);
        }
    }

    public IssueAccessDeniedRunnable(int kind, AccessDeniedIssue issue) {
        this.kind = kind;
        this.issue = issue;
    }
}
