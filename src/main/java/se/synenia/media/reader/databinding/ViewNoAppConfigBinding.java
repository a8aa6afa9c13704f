/*
 * Binds a LinearLayout with three texts: a no-internet message, retry instructions and a retry
 * text. inflate builds the view and adds it to parent when asked. bind casts the root and resolves
 * the three texts by id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

/** The views of view_no_app_config.xml. */
public final class ViewNoAppConfigBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView noInternetText;
    public final TextView retryInstructionsText;
    public final TextView retryText;

    private ViewNoAppConfigBinding(LinearLayout rootView, TextView noInternetText, TextView retryInstructionsText, TextView retryText) {
        this.rootView = rootView;
        this.noInternetText = noInternetText;
        this.retryInstructionsText = retryInstructionsText;
        this.retryText = retryText;
    }

    public static ViewNoAppConfigBinding bind(View rootView) {
        // All three children are TextViews, so their argument order must follow the constructor's.
        // A swap compiles but binds the wrong text.
        return new ViewNoAppConfigBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.no_internet_text),
                rootView.findViewById(R.id.retry_instructions_text),
                rootView.findViewById(R.id.retry_text));
    }

    public static ViewNoAppConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewNoAppConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_no_app_config, parent, false);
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
