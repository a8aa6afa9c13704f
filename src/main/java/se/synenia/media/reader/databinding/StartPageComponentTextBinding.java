/*
 * Binds a text section of the start page: header and body texts and a separator view. inflate
 * creates the section and adds it to parent when asked. bind casts the root to LinearLayout and
 * finds the three children by id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

/** The views of start_page_component_text.xml. */
public final class StartPageComponentTextBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView headerTextView;
    public final TextView bodyTextView;
    public final View separator;

    private StartPageComponentTextBinding(LinearLayout rootView, TextView headerTextView, TextView bodyTextView, View separator) {
        this.rootView = rootView;
        this.headerTextView = headerTextView;
        this.bodyTextView = bodyTextView;
        this.separator = separator;
    }

    /**
     * separator is typed as a plain View, so a view of any type with that id binds. The two
     * TextViews must keep their argument order, because swapping them still compiles.
     */
    public static StartPageComponentTextBinding bind(View rootView) {
        return new StartPageComponentTextBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.header_text_view),
                rootView.findViewById(R.id.body_text_view),
                rootView.findViewById(R.id.separator));
    }

    public static StartPageComponentTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StartPageComponentTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.start_page_component_text, parent, false);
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
