/*
 * Binds a carousel section of the start page: a header, a description and a LinearLayout named
 * issues that holds the issue cells. inflate creates the section with parent's layout params and
 * attaches it only on request. bind finds the three children inside the root.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

/** The views of start_page_component_carousel.xml. */
public final class StartPageComponentCarouselBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView header;
    public final TextView description;
    public final LinearLayout issues;

    private StartPageComponentCarouselBinding(LinearLayout rootView, TextView header, TextView description, LinearLayout issues) {
        this.rootView = rootView;
        this.header = header;
        this.description = description;
        this.issues = issues;
    }

    /**
     * Arguments run left to right, so the root cast happens first. A missing id only leaves its
     * field null, which surfaces later when that field is used.
     */
    public static StartPageComponentCarouselBinding bind(View rootView) {
        return new StartPageComponentCarouselBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.header),
                rootView.findViewById(R.id.description),
                rootView.findViewById(R.id.issues));
    }

    public static StartPageComponentCarouselBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StartPageComponentCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.start_page_component_carousel, parent, false);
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
