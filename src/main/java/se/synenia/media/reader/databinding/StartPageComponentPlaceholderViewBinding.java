/*
 * Binds the start page placeholder, a LinearLayout with one image view. inflate builds it and adds
 * it to parent only when asked. It then hands the root to bind, which casts it and finds the image
 * by id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

/** The views of start_page_component_placeholder_view.xml. */
public final class StartPageComponentPlaceholderViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView placeholderImageview;

    private StartPageComponentPlaceholderViewBinding(LinearLayout rootView, ImageView placeholderImageview) {
        this.rootView = rootView;
        this.placeholderImageview = placeholderImageview;
    }

    public static StartPageComponentPlaceholderViewBinding bind(View rootView) {
        return new StartPageComponentPlaceholderViewBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.placeholder_imageview));
    }

    /**
     * With no parent, the inflater leaves the root's layout attributes unapplied. The parent's
     * default layout params apply when the caller adds the view.
     */
    public static StartPageComponentPlaceholderViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StartPageComponentPlaceholderViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.start_page_component_placeholder_view, parent, false);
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
