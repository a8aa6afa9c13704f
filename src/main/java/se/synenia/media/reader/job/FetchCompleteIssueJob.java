/*
 * Downloads an issue for offline reading on the calling thread. The text comes through
 * PrenlyIssueManager.fetchIssue, then each media file not yet on disk comes through
 * DownloadArticleMediaJob.fetchMedia using one bundle token. The media queue is shared with
 * prioritize, which other threads may call to move media to the front, so every queue access is
 * synchronized. cancel sets a flag that is checked between steps. When the issue was not offline
 * before, a cancelled job deletes it from disk and clears its text flag. On success a new download
 * is marked offline with its download date.
 */
package se.synenia.media.reader.job;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StorageUtils;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.BundleResponse;
import se.synenia.prenly.domain.model.InsertIssue;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.IssueInfo;
import se.synenia.prenly.domain.model.Media;
import se.synenia.prenly.domain.model.ReplicaPage;
import se.synenia.prenly.domain.model.ReplicaSpread;
import se.synenia.prenly.domain.model.Section;
import se.synenia.prenly.domain.model.net.DataResult;

/** Fetches an issue's text, then the media it lacks on disk, and keeps it offline; cancelled, it removes what it fetched. */
public class FetchCompleteIssueJob implements Runnable {
    /** Told on the job's thread; nothing is told after cancel. */
    public interface Listener {
        void onDownloadStarted();

        void onIssueReady(Issue issue);

        void onMediaStarted(int index, int total);

        void onMediaFetched(int done, int total);

        void onDone();

        void onAccessDenied();

        void onFailed(Throwable throwable);
    }

    private final IssueIdentifier identifier;
    private final Runnable onRetry;
    private final Listener listener;
    /**
     * Guarded by its own monitor, since run polls from it while prioritize reorders it.
     */
    private final LinkedList<Media> queue = new LinkedList<>();
    /**
     * Volatile so that a cancel from another thread is seen at the next check in run.
     */
    private volatile boolean cancelled;

    public FetchCompleteIssueJob(IssueIdentifier identifier, Runnable onRetry, Listener listener) {
        this.identifier = identifier;
        this.onRetry = onRetry;
        this.listener = listener;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Moves the queued media with these ids to the front, in this order. */
    public void prioritize(List<String> mediaIds) {
        // Example: queue [a, b, c, d] with ids [c, a] becomes [c, a, b, d]; ids not in the queue
        // are skipped.
        synchronized (queue) {
            List<Media> first = new ArrayList<>();
            for (String id : mediaIds) {
                for (Media media : queue) {
                    if (media.getId().equals(id)) {
                        first.add(media);
                    }
                }
            }
            queue.removeAll(first);
            queue.addAll(0, first);
        }
    }

    @Override
    public void run() {
        // Recorded before anything is fetched. An issue already offline is never deleted or marked
        // again by this job, even when cancelled.
        IssueInfo before = IssueInfoCache.get(identifier);
        boolean wasComplete = before != null && before.isAvailableOffline();
        listener.onDownloadStarted();
        DataResult<Issue> text = PrenlyIssueManager.getInstance().fetchIssue(identifier, onRetry);
        if (stopped(wasComplete)) {
            return;
        }
        // Denials (access denied or an invalid token) go to onAccessDenied and other errors to
        // onFailed; checkAccess has already posted the matching event.
        if (!text.indicatesSuccess()) {
            if (PrenlyIssueManager.isDenial(text.error)) {
                listener.onAccessDenied();
            } else {
                listener.onFailed(text.error);
            }
            return;
        }
        listener.onIssueReady(text.data);
        synchronized (queue) {
            queue.addAll(missingMedia(text.data));
        }
        // The total is fixed here. prioritize only reorders, so exactly total items are polled and
        // each progress call sees the same total.
        int total = queue.size();
        try {
            String token = null;
            for (int done = 0; done < total; done++) {
                Media media;
                synchronized (queue) {
                    media = queue.poll();
                }
                // Checked after each poll and before each fetch, so a cancel stops at the next
                // media and the polled one is not fetched.
                if (stopped(wasComplete)) {
                    return;
                }
                // The token is requested only once there is media to fetch; a failed request ends
                // the job with onFailed.
                if (token == null) {
                    DataResult<BundleResponse> bundle = RepositoryFactory.INSTANCE.obtainRepo().requestBundleToken(identifier, null, true);
                    if (!bundle.indicatesSuccess()) {
                        listener.onFailed(bundle.error);
                        return;
                    }
                    token = bundle.data.getBundleToken();
                }
                listener.onMediaStarted(done, total);
                DownloadArticleMediaJob.fetchMedia(identifier, token, media.getId());
                listener.onMediaFetched(done + 1, total);
            }
        } catch (IOException e) {
            // A fetch that fails after a cancel is not reported, but it still runs the cleanup in
            // stopped.
            if (!stopped(wasComplete)) {
                listener.onFailed(e);
            }
            return;
        }
        if (stopped(wasComplete)) {
            return;
        }
        // An issue that was already offline keeps its flags and date; only a new download is
        // marked.
        if (!wasComplete) {
            IssueInfoCache.getWriter(identifier).setMediaDownloaded(true).setAvailableOffline(true)
                    .setDownloadedDate(DateTime.now()).commit();
        }
        listener.onDone();
    }

    /**
     * Returns the cancel flag. When cancelled, and the issue was not offline before, it first
     * deletes the issue's files and clears its text flag so a partial download leaves nothing on
     * disk.
     */
    private boolean stopped(boolean wasComplete) {
        if (cancelled && !wasComplete) {
            StorageUtils.INSTANCE.deleteIssueFromDisk(identifier);
            IssueInfoCache.getWriter(identifier).setTextDownloaded(false).commit();
        }
        return cancelled;
    }

    /** The pages, article, section and insert cover images not yet on disk, pages first. */
    private List<Media> missingMedia(Issue issue) {
        // Keyed by id in insertion order, so media shared by pages and articles is queued once, at
        // its first place. The order is pages, then articles, sections and insert thumbnails.
        Map<String, Media> media = new LinkedHashMap<>();
        for (ReplicaSpread spread : issue.getReplicaSpreads()) {
            for (ReplicaPage page : spread.getPages()) {
                add(media, page.getImageMedia());
            }
        }
        for (Article article : articles()) {
            addAll(media, article.getMedia());
        }
        for (Section section : issue.getSections()) {
            addAll(media, section.getMedia());
        }
        for (InsertIssue insert : issue.getInsertIssues()) {
            add(media, insert.getThumbnail());
        }
        return new ArrayList<>(media.values());
    }

    /**
     * Articles are read from disk, where fetchIssue stored them. A read failure gives no article
     * media instead of failing the job.
     */
    private List<Article> articles() {
        try {
            return StorageUtils.getArticlesFromDisk(identifier);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private void addAll(Map<String, Media> media, Collection<Media> list) {
        for (Media item : list) {
            add(media, item);
        }
    }

    private void add(Map<String, Media> media, Media item) {
        // Null media and media already stored are skipped, so the queue holds only what is
        // missing.
        if (item != null && !StorageUtils.mediaExists(identifier, item.getId())) {
            media.put(item.getId(), item);
        }
    }
}
