/*
 * Downloads an issue's listed media on the calling thread, skipping media already stored. A bundle
 * token is requested once, when the first missing media is met, and reused for the rest. Each
 * fetched file is saved through StorageUtils and posted as a MediaFetchedEvent. Subclasses get
 * onMediaFetched for every media in the list, stored before or not, and then onDone. If the token
 * request or any fetch fails, they get onFailed once, and the remaining media are not fetched.
 * fetchMedia is also used by FetchCompleteIssueJob.
 */
package se.synenia.media.reader.job;

import android.net.Uri;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.koin.java.KoinJavaComponent;

import se.synenia.media.reader.event.error.CriticalErrorEvent;
import se.synenia.media.reader.event.MediaFetchedEvent;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StorageUtils;
import se.synenia.prenly.domain.model.BundleResponse;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.Media;
import se.synenia.prenly.domain.model.net.DataResult;

import unnamed.ApiConfiguration;

/** Fetches the listed media of an issue not yet on disk and tells of each; itemTag names the batch. */
public abstract class DownloadArticleMediaJob {
    public enum ErrorReason {
        MEDIA_WRITE_FAILED
    }

    /**
     * One client is shared by every job and call, so its connection pool is reused across fetches.
     */
    private static final OkHttpClient client = new OkHttpClient();

    protected final IssueIdentifier identifier;
    protected final String itemTag;
    private final List<Media> mediaList;
    private final boolean isRequested;

    public DownloadArticleMediaJob(IssueIdentifier identifier, String itemTag, List<Media> mediaList, boolean isRequested) {
        this.identifier = identifier;
        this.itemTag = itemTag;
        this.mediaList = mediaList;
        this.isRequested = isRequested;
    }

    public abstract void onFailed(Throwable throwable);

    public abstract void onMediaFetched(Media media, boolean isRequested);

    public abstract void onDone();

    /** Runs the job on the calling thread; each newly stored media is posted as a MediaFetchedEvent. */
    public void onRun() {
        String token = null;
        try {
            for (Media media : mediaList) {
                if (!StorageUtils.mediaExists(identifier, media.getId())) {
                    // The token is requested lazily, so when every media is already on disk no
                    // token request is made.
                    if (token == null) {
                        DataResult<BundleResponse> bundle = RepositoryFactory.INSTANCE.obtainRepo().requestBundleToken(identifier, null, true);
                        if (!bundle.indicatesSuccess()) {
                            onFailed(bundle.error);
                            return;
                        }
                        token = bundle.data.getBundleToken();
                    }
                    fetchMedia(identifier, token, media.getId());
                    EventBus.getDefault().post(new MediaFetchedEvent(media));
                }
                // Called for media already stored too, with isRequested passed through unchanged.
                onMediaFetched(media, isRequested);
            }
        } catch (IOException e) {
            onFailed(e);
            return;
        }
        onDone();
    }

    /** Fetches one media file of the issue's bundle onto disk; a failed write is also posted as a CriticalErrorEvent. */
    static void fetchMedia(IssueIdentifier identifier, String bundleToken, String mediaId) throws IOException {
        ApiConfiguration configuration = KoinJavaComponent.get(ApiConfiguration.class);
        // The media id and the token are each URL-encoded before being joined onto the configured
        // base REST URL.
        String url = configuration.getBaseRestUrl() + "media/" + Uri.encode(mediaId)
                + "?bundle_token=" + Uri.encode(bundleToken);
        byte[] bytes;
        // try-with-resources closes the response once the body is read into memory. A non-success
        // code becomes an IOException naming the media and the code.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Media " + mediaId + ": HTTP " + response.code());
            }
            bytes = response.body().bytes();
        }
        // Only a failed write posts the critical event; network failures above are thrown without
        // it.
        try {
            StorageUtils.INSTANCE.saveMedia(identifier, mediaId, bytes);
        } catch (IOException e) {
            EventBus.getDefault().post(new CriticalErrorEvent(DownloadArticleMediaJob.class, ErrorReason.MEDIA_WRITE_FAILED));
            throw e;
        }
    }
}
