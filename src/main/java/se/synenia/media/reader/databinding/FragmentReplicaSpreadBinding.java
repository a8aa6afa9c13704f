/*
 * Binds fragment_replica_spread, whose root is a MagicLayout, to a ZoomView, two ReplicaPageViews
 * for the left and right pages, and a ProgressBar for each page. inflate builds the tree and calls
 * bind, which casts the root once and looks up each child on it. The private constructor only
 * stores the views. The left and right views and their progress bars come in pairs, and each
 * member of a pair is resolved from its own id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import se.synenia.media.reader.replica.ReplicaPageView;
import se.synenia.media.reader.widget.MagicLayout;
import se.synenia.media.reader.widget.ZoomView;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

/** The views of fragment_replica_spread.xml that the code uses. */
public final class FragmentReplicaSpreadBinding implements ViewBinding {
    private final MagicLayout rootView;
    public final ZoomView zoomView;
    public final ReplicaPageView leftImageView;
    public final ReplicaPageView rightImageView;
    public final ProgressBar leftImageProgress;
    public final ProgressBar rightImageProgress;

    private FragmentReplicaSpreadBinding(MagicLayout rootView, ZoomView zoomView, ReplicaPageView leftImageView, ReplicaPageView rightImageView, ProgressBar leftImageProgress, ProgressBar rightImageProgress) {
        this.rootView = rootView;
        this.zoomView = zoomView;
        this.leftImageView = leftImageView;
        this.rightImageView = rightImageView;
        this.leftImageProgress = leftImageProgress;
        this.rightImageProgress = rightImageProgress;
    }

    public static FragmentReplicaSpreadBinding bind(View rootView) {
        // The explicit casts in the constructor call raise ClassCastException if an id resolves to
        // a view of another class. A null root gets past this cast and then throws
        // NullPointerException at the first findViewById.
        MagicLayout root = (MagicLayout) rootView;
        return new FragmentReplicaSpreadBinding(root,
                (ZoomView) root.findViewById(R.id.zoom_view),
                (ReplicaPageView) root.findViewById(R.id.left_image_view),
                (ReplicaPageView) root.findViewById(R.id.right_image_view),
                (ProgressBar) root.findViewById(R.id.left_image_progress),
                (ProgressBar) root.findViewById(R.id.right_image_progress));
    }

    public static FragmentReplicaSpreadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentReplicaSpreadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_replica_spread, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public MagicLayout getRoot() {
        return rootView;
    }
}
