/*
 * Binds the activity_replica layout's views into typed final fields. bind looks up each view by id
 * under a FrameLayout root and passes them all to the private constructor, which only stores them.
 * inflate builds the layout first, then binds it, and can attach it to a parent.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import se.synenia.media.reader.audio.AudioPlayerView;
import se.synenia.media.reader.widget.MagicLayout;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

/** The views of activity_replica.xml that the code uses. */
public final class ActivityReplicaBinding implements ViewBinding {
    /**
     * The root view that getRoot returns.
     */
    private final FrameLayout rootView;
    /**
     * Each view field is set once in the constructor and never reassigned.
     */
    public final ViewPager2 viewPager;
    public final MagicLayout replicaLayout;
    public final ImageView closeButton;
    public final ImageView shareButton;
    public final ImageView replicaOverviewButton;
    public final TextView pagenumLabel;
    public final ImageView icReplicaPrev;
    public final ImageView icReplicaNext;
    public final ProgressBar prevReplicaProgress;
    public final ProgressBar nextReplicaProgress;
    public final ProgressBar progressBar;
    public final ProgressBar contentProgressBar;
    public final LinearLayout replicaBrowseButton;
    public final ImageView audioPlayerButton;
    public final AudioPlayerView audioPlayerMaxi;
    public final View nextPageView;
    public final View prevPageView;

    /**
     * Takes the views in the order bind looks them up, so adding a view needs a parameter, an
     * assignment and a lookup in matching positions.
     */
    private ActivityReplicaBinding(FrameLayout rootView, ViewPager2 viewPager, MagicLayout replicaLayout, ImageView closeButton, ImageView shareButton, ImageView replicaOverviewButton, TextView pagenumLabel, ImageView icReplicaPrev, ImageView icReplicaNext, ProgressBar prevReplicaProgress, ProgressBar nextReplicaProgress, ProgressBar progressBar, ProgressBar contentProgressBar, LinearLayout replicaBrowseButton, ImageView audioPlayerButton, AudioPlayerView audioPlayerMaxi, View nextPageView, View prevPageView) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.replicaLayout = replicaLayout;
        this.closeButton = closeButton;
        this.shareButton = shareButton;
        this.replicaOverviewButton = replicaOverviewButton;
        this.pagenumLabel = pagenumLabel;
        this.icReplicaPrev = icReplicaPrev;
        this.icReplicaNext = icReplicaNext;
        this.prevReplicaProgress = prevReplicaProgress;
        this.nextReplicaProgress = nextReplicaProgress;
        this.progressBar = progressBar;
        this.contentProgressBar = contentProgressBar;
        this.replicaBrowseButton = replicaBrowseButton;
        this.audioPlayerButton = audioPlayerButton;
        this.audioPlayerMaxi = audioPlayerMaxi;
        this.nextPageView = nextPageView;
        this.prevPageView = prevPageView;
    }

    public static ActivityReplicaBinding bind(View rootView) {
        // A root that is not a FrameLayout throws ClassCastException here.
        FrameLayout root = (FrameLayout) rootView;
        // Each cast must match the view's type in the layout, or bind throws ClassCastException;
        // an id the layout lacks leaves a null field instead.
        return new ActivityReplicaBinding(root,
                (ViewPager2) root.findViewById(R.id.view_pager),
                (MagicLayout) root.findViewById(R.id.replica_layout),
                (ImageView) root.findViewById(R.id.close_button),
                (ImageView) root.findViewById(R.id.share_button),
                (ImageView) root.findViewById(R.id.replica_overview_button),
                (TextView) root.findViewById(R.id.pagenum_label),
                (ImageView) root.findViewById(R.id.ic_replica_prev),
                (ImageView) root.findViewById(R.id.ic_replica_next),
                (ProgressBar) root.findViewById(R.id.prev_replica_progress),
                (ProgressBar) root.findViewById(R.id.next_replica_progress),
                (ProgressBar) root.findViewById(R.id.progress_bar),
                (ProgressBar) root.findViewById(R.id.content_progress_bar),
                (LinearLayout) root.findViewById(R.id.replica_browse_button),
                (ImageView) root.findViewById(R.id.audio_player_button),
                (AudioPlayerView) root.findViewById(R.id.audio_player_maxi),
                (View) root.findViewById(R.id.nextPageView),
                (View) root.findViewById(R.id.prevPageView));
    }

    public static ActivityReplicaBinding inflate(LayoutInflater inflater) {
        // With no parent, nothing is attached and the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static ActivityReplicaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params here. Attaching is done below so the returned view
        // is the layout root, and attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_replica, parent, false);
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
