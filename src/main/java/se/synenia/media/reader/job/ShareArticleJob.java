/*
 * Asks the repository for an article's share link on the job's thread, then moves to the main
 * thread. On success it opens a chooser with the link as plain text. On failure it runs onFail and
 * sets onDone's argument to a message string. onDone runs last in both branches, so a caller can
 * clear its waiting state there; this job sets onDone's argument only on failure.
 */
package se.synenia.media.reader.job;

import android.content.Context;
import android.content.Intent;

import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ParametrizedRunnable;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.prenly.domain.model.HttpError;
import se.synenia.prenly.domain.model.net.DataResult;

/**
 * Asks for an article's share link and opens the share sheet with it. onDone runs on the main thread
 * either way; on failure onFail runs first and onDone gets the message to show.
 */
public class ShareArticleJob implements Runnable {
    private final Context context;
    private final String issueId;
    private final int articleId;
    private final Runnable onFail;
    private final ParametrizedRunnable<String> onDone;

    public ShareArticleJob(Context context, String issueId, int articleId, Runnable onFail, ParametrizedRunnable<String> onDone) {
        this.context = context;
        this.issueId = issueId;
        this.articleId = articleId;
        this.onFail = onFail;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        // The request blocks this thread, and the main-thread lambda below reads the captured
        // result.
        DataResult<String> result = RepositoryFactory.INSTANCE.obtainRepo().shareArticle(issueId, articleId);
        Dispatch.async.main(() -> {
            if (result.indicatesSuccess()) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, result.data);
                context.startActivity(Intent.createChooser(send, context.getString(se.synenia.media.reader.base.R.string.reader_button_share_article)));
            } else {
                onFail.run();
                // An access-denied error gets its own message; any other error gets the general
                // failure message.
                onDone.setArgs(context.getString(result.error instanceof HttpError.AccessDeniedError
                        ? se.synenia.media.reader.base.R.string.share_article_not_allowed
                        : se.synenia.media.reader.base.R.string.share_article_failed));
            }
            onDone.run();
        });
    }
}
