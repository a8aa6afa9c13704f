/*
 * Binds one issue cell of the start page: a LinearLayout with a cover image and a name text.
 * inflate builds the cell against parent and attaches it only on request. bind finds both children
 * by id from the root.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

/** The views of start_page_issue_cell.xml. */
public final class StartPageIssueCellBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView cover;
    public final TextView name;

    private StartPageIssueCellBinding(LinearLayout rootView, ImageView cover, TextView name) {
        this.rootView = rootView;
        this.cover = cover;
        this.name = name;
    }

    public static StartPageIssueCellBinding bind(View rootView) {
        return new StartPageIssueCellBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.cover),
                rootView.findViewById(R.id.name));
    }

    public static StartPageIssueCellBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Calling this with attachToParent true and a null parent throws NullPointerException at
     * addView, after inflating.
     */
    public static StartPageIssueCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.start_page_issue_cell, parent, false);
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
