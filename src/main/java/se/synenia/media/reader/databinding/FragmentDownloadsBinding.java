/*
 * Binds fragment_downloads, a FrameLayout holding a content list and an empty-state text, to typed
 * fields. inflate builds the tree and calls bind, which resolves both children by id before
 * casting the root and constructing the binding. Callers without a parent pass null and false.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class FragmentDownloadsBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final RecyclerView myContentList;
    public final TextView noDownloadsView;

    private FragmentDownloadsBinding(FrameLayout rootView, RecyclerView myContentList, TextView noDownloadsView) {
        this.rootView = rootView;
        this.myContentList = myContentList;
        this.noDownloadsView = noDownloadsView;
    }

    /**
     * A null root throws NullPointerException at the first lookup, and a missing id leaves that
     * field null.
     */
    public static FragmentDownloadsBinding bind(View rootView) {
        RecyclerView myContentList = rootView.findViewById(R.id.my_content_list);
        TextView noDownloadsView = rootView.findViewById(R.id.no_downloads_view);
        return new FragmentDownloadsBinding((FrameLayout) rootView, myContentList, noDownloadsView);
    }

    public static FragmentDownloadsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_downloads, parent, false);
        // The view is attached by hand after a detached inflate, so a true flag needs a non-null
        // parent.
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
