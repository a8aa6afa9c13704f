/*
 * Wraps an inflated activity_replica_overview tree, whose root is a LinearLayout, in an object
 * that holds direct references to its child views so callers avoid repeated lookups. Either
 * inflate builds the tree and hands it to bind, or a caller that already has the tree calls bind
 * itself. bind resolves each view by id once, and the private constructor only stores the results.
 * The fields are final and never resolved again, so they always point into this one tree.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

/** The views of activity_replica_overview.xml that the code uses. */
public final class ActivityReplicaOverviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final ImageView icSpreadNext;
    public final ImageView icSpreadPrev;
    public final FrameLayout nextSpreadView;
    public final FrameLayout prevSpreadView;
    public final TextView partNameLabel;
    public final LinearLayout replicaOverviewBrowseHolder;
    /**
     * Refers to the same object as the root, because bind passes the cast root for this argument
     * too, so replicaOverviewLayout == getRoot().
     */
    public final LinearLayout replicaOverviewLayout;
    public final RecyclerView replicaOverviewRecyclerview;

    private ActivityReplicaOverviewBinding(LinearLayout rootView, ImageView backButton, ImageView icSpreadNext, ImageView icSpreadPrev, FrameLayout nextSpreadView, FrameLayout prevSpreadView, TextView partNameLabel, LinearLayout replicaOverviewBrowseHolder, LinearLayout replicaOverviewLayout, RecyclerView replicaOverviewRecyclerview) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.icSpreadNext = icSpreadNext;
        this.icSpreadPrev = icSpreadPrev;
        this.nextSpreadView = nextSpreadView;
        this.prevSpreadView = prevSpreadView;
        this.partNameLabel = partNameLabel;
        this.replicaOverviewBrowseHolder = replicaOverviewBrowseHolder;
        this.replicaOverviewLayout = replicaOverviewLayout;
        this.replicaOverviewRecyclerview = replicaOverviewRecyclerview;
    }

    /**
     * Throws ClassCastException if the root is not a LinearLayout. A null root passes the cast and
     * then throws NullPointerException at the first findViewById. A child id that is absent from
     * the tree is stored as a null field rather than reported.
     */
    public static ActivityReplicaOverviewBinding bind(View rootView) {
        LinearLayout root = (LinearLayout) rootView;
        return new ActivityReplicaOverviewBinding(root,
                (ImageView) root.findViewById(R.id.back_button),
                (ImageView) root.findViewById(R.id.ic_spread_next),
                (ImageView) root.findViewById(R.id.ic_spread_prev),
                (FrameLayout) root.findViewById(R.id.next_spread_view),
                (FrameLayout) root.findViewById(R.id.prev_spread_view),
                (TextView) root.findViewById(R.id.part_name_label),
                (LinearLayout) root.findViewById(R.id.replica_overview_browse_holder),
                root,
                (RecyclerView) root.findViewById(R.id.replica_overview_recyclerview));
    }

    public static ActivityReplicaOverviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityReplicaOverviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and then adding the view by hand lets the inflater use parent only
        // for layout parameters. With attachToParent true, a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_replica_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
