/*
 * Wraps the root RelativeLayout of the widget_word_box layout, either by inflating that layout or
 * by binding an already inflated view. Both inflate overloads end in bind, which rejects a null
 * view and casts it to RelativeLayout, so a view of another type throws ClassCastException.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

public final class WidgetWordBoxBinding implements ViewBinding {
    private final RelativeLayout rootView;

    private WidgetWordBoxBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    public static WidgetWordBoxBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new WidgetWordBoxBinding((RelativeLayout)rootView);
    }

    public static WidgetWordBoxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WidgetWordBoxBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached and only then added when attachToParent is true,
        // so parent must be non-null in that case; the one-argument overload passes null and
        // false.
        View root = inflater.inflate(R.layout.widget_word_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
