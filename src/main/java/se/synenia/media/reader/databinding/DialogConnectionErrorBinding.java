/*
 * Binds dialog_connection_error, a LinearLayout with a title, an instructions text and two
 * buttons, to typed fields. The class also serves as a nested binding: FragmentArchiveBinding
 * passes its included no_internet_holder subtree to bind, so the same four-view shape appears
 * inside that screen.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

/** The views of dialog_connection_error.xml. */
public final class DialogConnectionErrorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView connectionErrorTitle;
    public final TextView connectionErrorInstructions;
    public final Button retryButton;
    public final Button showDownloadedButton;

    private DialogConnectionErrorBinding(LinearLayout rootView, TextView connectionErrorTitle, TextView connectionErrorInstructions, Button retryButton, Button showDownloadedButton) {
        this.rootView = rootView;
        this.connectionErrorTitle = connectionErrorTitle;
        this.connectionErrorInstructions = connectionErrorInstructions;
        this.retryButton = retryButton;
        this.showDownloadedButton = showDownloadedButton;
    }

    /**
     * Needs a non-null LinearLayout. A null view makes the first findViewById throw
     * NullPointerException, which matters when a parent binding forwards a lookup that found
     * nothing. Ids that are not present leave the matching field null.
     */
    public static DialogConnectionErrorBinding bind(View rootView) {
        return new DialogConnectionErrorBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.connection_error_title),
                rootView.findViewById(R.id.connection_error_instructions),
                rootView.findViewById(R.id.retry_button),
                rootView.findViewById(R.id.show_downloaded_button));
    }

    public static DialogConnectionErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogConnectionErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand, so a true flag requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_connection_error, parent, false);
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
