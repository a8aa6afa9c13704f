/*
 * Shows one video as a slideshow page by building a WebView that loads the provider's embed
 * player. newInstance sets the adapter, video and caption fields directly, not through fragment
 * arguments. The slideshow base class calls createMediaView to get the page's media view.
 * playerUrl picks the embed address by comparing the video's provider, ignoring case, with the
 * consent feature ids, and appends the video's hash.
 */
package se.synenia.media.reader.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import se.synenia.media.reader.activity.SlideshowAdapter;
import se.synenia.prenly.domain.consentmanagement.Cmp;
import se.synenia.prenly.domain.model.Video;

/** A slideshow page playing one of the article's videos in its provider's web player. */
public class VideoSlideshowFragment extends SlideshowFragment {
    private Video video;

    public static VideoSlideshowFragment newInstance(SlideshowAdapter adapter, Video video, Spanned caption) {
        VideoSlideshowFragment fragment = new VideoSlideshowFragment();
        fragment.adapter = adapter;
        fragment.video = video;
        fragment.caption = caption;
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected View createMediaView(LayoutInflater inflater) {
        WebView webView = new WebView(inflater.getContext());
        webView.setBackgroundColor(Color.BLACK);
        // JavaScript is switched on for the embed player page, and the black background shows
        // wherever the player has not drawn.
        webView.getSettings().setJavaScriptEnabled(true);
        String url = playerUrl(video);
        // With no URL (no video, no provider, or an unknown provider) nothing is loaded and the
        // page stays an empty black view.
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /**
     * A provider equal, ignoring case, to the YOUTUBE feature's id gives the YouTube embed address
     * plus the hash, and one matching VIMEO gives the Vimeo player address plus the hash. A
     * provider matching neither gives null.
     */
    private static String playerUrl(Video video) {
        if (video == null || video.getProvider() == null) {
            return null;
        }
        if (Cmp.Feature.YOUTUBE.getId().equalsIgnoreCase(video.getProvider())) {
            return "https://www.youtube.com/embed/" + video.getHash();
        }
        if (Cmp.Feature.VIMEO.getId().equalsIgnoreCase(video.getProvider())) {
            return "https://player.vimeo.com/video/" + video.getHash();
        }
        return null;
    }
}
