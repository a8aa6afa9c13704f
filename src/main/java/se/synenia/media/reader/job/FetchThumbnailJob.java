package se.synenia.media.reader.job;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import se.synenia.media.reader.thread.Dispatch;

/** Fetches an image from its URL and hands it, or null when it can't be had, to the listener on the main thread. */
public class FetchThumbnailJob implements Runnable {
    public interface BitmapListener {
        void onThumbnailFetched(String url, Bitmap bitmap);
    }

    private final String url;
    private final BitmapListener listener;

    public FetchThumbnailJob(String url, BitmapListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        try (InputStream in = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        Bitmap fetched = bitmap;
        Dispatch.async.main(() -> listener.onThumbnailFetched(url, fetched));
    }
}
