/*
 * Holds typed references to the views of the activity_reader layout, each looked up by id once at
 * bind time. bind takes a root that is already inflated and must be a FrameLayout. inflate builds
 * the layout first, then binds it, and can add the root to a parent.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;
import se.synenia.media.reader.audio.AudioPlayerView;
import se.synenia.media.reader.screens.articlereader.ArticleList;
import se.synenia.media.reader.widget.DotIndicator;
import se.synenia.media.reader.widget.ReaderPager;
import se.synenia.media.reader.widget.ReaderViewPager;

/** Binding of activity_reader, the article reader's screen. */
public final class ActivityReaderBinding implements ViewBinding {
    /**
     * The layout's root view; getRoot returns it.
     */
    private final FrameLayout rootView;
    public final ArticleList articleList;
    public final ImageButton articleListOpenButton;
    public final AudioPlayerView audioPlayer;
    public final View bottomBarDivider;
    public final ImageButton closeButton;
    public final DotIndicator dotIndicator;
    public final ImageButton fontSettings;
    public final ImageButton forwardButton;
    public final LinearLayout fragmentReaderLayout;
    public final LinearLayout navigationBar;
    public final ImageButton pauseButton;
    public final ImageButton playButton;
    public final ImageButton rewindButton;
    public final ReaderViewPager secondaryViewPager;
    public final TextView sectionNameLabel;
    public final ImageButton shareButton;
    public final LinearLayout topBar;
    public final View topBarDivider;
    public final TextView ttsSpeedIndicator;
    public final ReaderPager viewPager;

    private ActivityReaderBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the root's view tree, and an id that isn't found gives null rather
        // than an error.
        articleList = rootView.findViewById(R.id.article_list);
        articleListOpenButton = rootView.findViewById(R.id.article_list_open_button);
        audioPlayer = rootView.findViewById(R.id.audio_player);
        bottomBarDivider = rootView.findViewById(R.id.bottom_bar_divider);
        closeButton = rootView.findViewById(R.id.close_button);
        dotIndicator = rootView.findViewById(R.id.dot_indicator);
        fontSettings = rootView.findViewById(R.id.font_settings);
        forwardButton = rootView.findViewById(R.id.forward_button);
        fragmentReaderLayout = rootView.findViewById(R.id.fragment_reader_layout);
        navigationBar = rootView.findViewById(R.id.navigation_bar);
        pauseButton = rootView.findViewById(R.id.pause_button);
        playButton = rootView.findViewById(R.id.play_button);
        rewindButton = rootView.findViewById(R.id.rewind_button);
        secondaryViewPager = rootView.findViewById(R.id.secondary_view_pager);
        sectionNameLabel = rootView.findViewById(R.id.section_name_label);
        shareButton = rootView.findViewById(R.id.share_button);
        topBar = rootView.findViewById(R.id.top_bar);
        topBarDivider = rootView.findViewById(R.id.top_bar_divider);
        ttsSpeedIndicator = rootView.findViewById(R.id.tts_speed_indicator);
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    public static ActivityReaderBinding bind(View rootView) {
        // Fails at once with the parameter's name instead of with a less clear error inside the
        // constructor.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other view type throws ClassCastException here.
        return new ActivityReaderBinding((FrameLayout) rootView);
    }

    public static ActivityReaderBinding inflate(LayoutInflater inflater) {
        // With no parent, nothing is attached and the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static ActivityReaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout params apply to the root; attachToRoot is false
        // so the root itself comes back. It is then added by hand, and attachToParent true with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_reader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
