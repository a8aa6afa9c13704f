/*
 * Binds the title row of a replica issue: the issue title, a right-hand image with its spread
 * label, a hide/show frame holding the hide and show page labels, and a loading spinner. inflate
 * creates the row, adds it to parent only when asked, and then calls bind. bind casts the root to
 * LinearLayout and resolves the seven children by id, in constructor order. The fields are final,
 * so a binding always points at the views it was built with.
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

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

/** The views of item_replica_issue_title.xml that the code uses. */
public final class ItemReplicaIssueTitleBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView issueTitle;
    public final ImageView rightImageView;
    public final TextView spreadLabelRight;
    public final FrameLayout hideShowView;
    public final TextView hidePages;
    public final TextView showPages;
    public final ProgressBar loadingView;

    private ItemReplicaIssueTitleBinding(LinearLayout rootView, TextView issueTitle, ImageView rightImageView, TextView spreadLabelRight, FrameLayout hideShowView, TextView hidePages, TextView showPages, ProgressBar loadingView) {
        this.rootView = rootView;
        this.issueTitle = issueTitle;
        this.rightImageView = rightImageView;
        this.spreadLabelRight = spreadLabelRight;
        this.hideShowView = hideShowView;
        this.hidePages = hidePages;
        this.showPages = showPages;
        this.loadingView = loadingView;
    }

    /**
     * A missing id leaves its field null rather than failing, because findViewById returns null
     * and the explicit casts accept null. A root that is not a LinearLayout throws
     * ClassCastException here.
     */
    public static ItemReplicaIssueTitleBinding bind(View rootView) {
        LinearLayout root = (LinearLayout) rootView;
        return new ItemReplicaIssueTitleBinding(root,
                (TextView) root.findViewById(R.id.issue_title),
                (ImageView) root.findViewById(R.id.right_image_view),
                (TextView) root.findViewById(R.id.spread_label_right),
                (FrameLayout) root.findViewById(R.id.hide_show_view),
                (TextView) root.findViewById(R.id.hide_pages),
                (TextView) root.findViewById(R.id.show_pages),
                (ProgressBar) root.findViewById(R.id.loading_view));
    }

    public static ItemReplicaIssueTitleBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater does not turn the root's XML layout attributes into layout
        // params, so the caller sets them when adding the row.
        return inflate(inflater, null, false);
    }

    public static ItemReplicaIssueTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_replica_issue_title, parent, false);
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
