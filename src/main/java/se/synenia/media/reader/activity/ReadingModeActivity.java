/*
 * Base for reading screens that holds the issue being read plus an optional context issue, and
 * passes the current article id back when the screen closes. Issue access goes through
 * IssueContainer, which first uses its own fields, then the application-wide current issue, and
 * can reload an issue from disk by title id and issue id. The container writes both identities to
 * the Bundle in onSaveInstanceState, and setState reloads them and publishes them to the
 * application again. Subclasses supply the current article id, which finish hands to
 * ReaderModeDelegate and which a matching activity result can replace.
 */
package se.synenia.media.reader.activity;

import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.StorageUtils;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.JsonInputException;
import se.synenia.prenly.domain.model.Page;

import unnamed.SupportLogger;

public abstract class ReadingModeActivity extends BaseFragmentActivity {

    public static final int REQUEST_ARTICLE_ID = 1;
    public static final String RESULT_ARTICLE_ID = "articleId";
    public static final String TAG = ReadingModeActivity.class.getSimpleName();

    private final IssueContainer issueContainer = new IssueContainer();
    private final ReaderModeDelegate readerModeDelegate = new ReaderModeDelegate(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The delegate decides whether this result carries an article id; null leaves the current
        // article unchanged.
        Integer articleId = readerModeDelegate.readOnArticleIdResult(requestCode, resultCode, data);
        if (articleId != null) {
            setCurrentArticleId(articleId);
        }
    }

    @Override
    public void finish() {
        // Handed over before super.finish runs, so it is in place while the activity finishes.
        readerModeDelegate.setActivityResult(getCurrentArticleId());
        super.finish();
    }

    public abstract int getCurrentArticleId();

    public abstract void setCurrentArticleId(int currentArticleId);

    public boolean isSharingAllowed() {
        return Preferences.isSharingEnabled();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        issueContainer.onSaveInstanceState(outState);
    }

    public Issue getContextIssue() {
        return issueContainer.getContextIssue();
    }

    public IssueIdentifier getContextIssueIdentifier() {
        return issueContainer.getContextIssueIdentifier();
    }

    public Issue getIssue() {
        return issueContainer.getIssue();
    }

    public Page getPageByPosition(int position) {
        // Throws NullPointerException when no issue is available.
        return getIssue().getPageByPosition(position);
    }

    public Issue loadIssue(int titleId, String issueId) {
        return issueContainer.loadIssue(titleId, issueId);
    }

    public void setState(Bundle state) {
        issueContainer.setState(state);
    }

    public void setIssue(Issue contextIssue, Issue issue) {
        issueContainer.setIssue(contextIssue, issue);
    }

    /**
     * Holds the two issues in fields and fills a null field lazily from the application's context
     * issue or current issue.
     */
    public static class IssueContainer {
        public static final String STATE_ISSUE_ID = "issue_id";
        public static final String STATE_TITLE_ID = "title_id";
        static final String STATE_CONTEXT_ISSUE_ID = "context_issue_id";
        static final String STATE_CONTEXT_TITLE_ID = "context_title_id";
        private Issue contextIssue = null;
        private Issue mIssue = null;

        public static void putExtras(Bundle extras, int titleId, String issueId, int contextTitleId, String contextIssueId) {
            extras.putInt(STATE_CONTEXT_TITLE_ID, titleId);
            extras.putString(STATE_CONTEXT_ISSUE_ID, issueId);
            extras.putInt(STATE_TITLE_ID, contextTitleId);
            extras.putString(STATE_ISSUE_ID, contextIssueId);
        }

        /**
         * With no context identifier, only the title and issue keys are written; otherwise all
         * four keys are written through the overload above.
         */
        public static void putExtras(Bundle extras, IssueIdentifier contextIdentifier, IssueIdentifier identifier) {
            if (contextIdentifier == null) {
                extras.putInt(STATE_TITLE_ID, identifier.getTitleId());
                extras.putString(STATE_ISSUE_ID, identifier.getIssueId());
            } else {
                putExtras(extras, contextIdentifier.getTitleId(), contextIdentifier.getIssueId(), identifier.getTitleId(), identifier.getIssueId());
            }
        }

        public Issue getContextIssue() {
            // A null answer is not cached, so later calls ask the application again.
            if (contextIssue == null) {
                contextIssue = SyneniaReaderApplication.getContextIssue();
            }
            return contextIssue;
        }

        public IssueIdentifier getContextIssueIdentifier() {
            Issue contextIssue = getContextIssue();
            return contextIssue != null ? contextIssue.getIdentifier() : null;
        }

        public Issue getIssue() {
            if (mIssue == null) {
                mIssue = SyneniaReaderApplication.getCurrentIssue();
            }
            return mIssue;
        }

        /**
         * Example: if the held issue has identifier (3, "abc") and title 3, issue "abc" is
         * requested, that instance is returned without reading the disk.
         */
        public Issue loadIssue(int titleId, String issueId) {
            IssueIdentifier issueIdentifier = new IssueIdentifier(titleId, issueId);

            try {
                Issue issue = getIssue();
                if (issue != null && issue.getIdentifier().equals(issueIdentifier)) {
                    return issue;
                }

                // A disk copy gets its articles attached before createPages, so the pages are
                // built from the loaded articles.
                issue = StorageUtils.loadIssueFromDisk(issueIdentifier);
                if (issue
                        != null) {
                    issue.putArticles(StorageUtils.getArticlesFromDisk(issueIdentifier));
                    issue.createPages();
                    return issue;
                }
            } catch (JsonInputException | IOException e) {
                // Parse and read failures are logged with both ids and end in null, the same
                // result as an issue missing on disk.
                SupportLogger.log(titleId, issueId);
            }
            return null;

        }

        public void onSaveInstanceState(Bundle outState) {
            {// Save the context-issue -----------------------------------------------------------------------
                Issue contextIssue = getContextIssue();
                // Keys are written only for issues that exist, so setState treats absent keys as
                // no issue.
                if (contextIssue != null) {
                    outState.putInt(STATE_CONTEXT_TITLE_ID, contextIssue.getTitleId());
                    outState.putString(STATE_CONTEXT_ISSUE_ID, contextIssue.getId());
                }
            }

            {//get issue from currently state
                Issue issue = getIssue();
                if (issue != null) {
                    outState.putInt(STATE_TITLE_ID, issue.getTitleId());
                    outState.putString(STATE_ISSUE_ID, issue.getId());
                }
            }
        }

        /**
         * Also publishes both issues to the application, which is where the lazy getters read
         * from.
         */
        public void setIssue(Issue contextIssue, Issue issue) {
            this.contextIssue = contextIssue;
            this.mIssue = issue;
            SyneniaReaderApplication.setCurrentIssue(contextIssue, issue);
        }

        public void setState(Bundle state) {
            if (state == null) {
                return;
            }

            Issue contextIssue = null;
            // Both keys must be present; a failed load leaves contextIssue null, and that null is
            // still passed to setIssue.
            if (state.containsKey(STATE_CONTEXT_TITLE_ID) && state.containsKey(STATE_CONTEXT_ISSUE_ID)) {
                contextIssue = loadIssue(state.getInt(STATE_CONTEXT_TITLE_ID),
                        state.getString(STATE_CONTEXT_ISSUE_ID));
            }

            if (state.containsKey(STATE_TITLE_ID) && state.containsKey(STATE_ISSUE_ID)) {
                Issue issue = loadIssue(state.getInt(STATE_TITLE_ID),
                        state.getString(STATE_ISSUE_ID));
                // If the main issue cannot be loaded, nothing is replaced, even when the context
                // issue loaded.
                if (issue != null) {
                    setIssue(contextIssue, issue);
                }
            }
        }
    }
}
