/*
 * Requests a spread's share link on the job's thread. On the main thread it then either runs
 * onFailure alone, or runs onDone and opens an untitled chooser with the link as plain text.
 */
package se.synenia.media.reader.job;

import android.content.Context;
import android.content.Intent;

import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.prenly.domain.model.net.DataResult;

/** Offers the spread's public link to share; onDone or onFailure runs on the main thread. */
public class ShareSpreadJob implements Runnable {
    private final Context context;
    private final int spreadId;
    private final Runnable onDone;
    private final Runnable onFailure;

    public ShareSpreadJob(Context context, int spreadId, Runnable onDone, Runnable onFailure) {
        this.context = context;
        this.spreadId = spreadId;
        this.onDone = onDone;
        this.onFailure = onFailure;
    }

    @Override
    public void run() {
        DataResult<String> link = RepositoryFactory.INSTANCE.obtainRepo().shareSpread(spreadId);
        Dispatch.async.main(() -> {
            // On failure onDone never runs, so a caller must clear any waiting state in onFailure
            // as well.
            if (!link.indicatesSuccess()) {
                onFailure.run();
                return;
            }
            // onDone runs before the chooser is started, not after it.
            onDone.run();
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link.data);
            context.startActivity(Intent.createChooser(send, null));
        });
    }
}
