/*
 * Binds the replica overview spread layout, which exposes no child views, only its root, a
 * ReplicaOverviewSpread. inflate creates the root and optionally attaches it. bind checks its type
 * by casting, and callers work with the custom view through getRoot.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.synenia.media.reader.replica.ReplicaOverviewSpread;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

/** The views of replica_overview_spread.xml that the code uses. */
public final class ReplicaOverviewSpreadBinding implements ViewBinding {
    private final ReplicaOverviewSpread rootView;

    private ReplicaOverviewSpreadBinding(ReplicaOverviewSpread rootView) {
        this.rootView = rootView;
    }

    public static ReplicaOverviewSpreadBinding bind(View rootView) {
        // Throws ClassCastException if the layout's root is not a ReplicaOverviewSpread. No child
        // lookups happen here.
        ReplicaOverviewSpread root = (ReplicaOverviewSpread) rootView;
        return new ReplicaOverviewSpreadBinding(root);
    }

    public static ReplicaOverviewSpreadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReplicaOverviewSpreadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.replica_overview_spread, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ReplicaOverviewSpread getRoot() {
        return rootView;
    }
}
