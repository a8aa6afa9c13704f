/*
 * Binds dialog_error, a LinearLayout holding a title label, a message label, and OK and cancel
 * buttons, to typed fields. inflate builds the tree and calls bind, which looks up the four
 * children by id and passes them to the private constructor.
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

/** The views of dialog_error.xml. */
public final class DialogErrorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView titleLabel;
    public final TextView messageLabel;
    public final Button okButton;
    public final Button cancelButton;

    private DialogErrorBinding(LinearLayout rootView, TextView titleLabel, TextView messageLabel, Button okButton, Button cancelButton) {
        this.rootView = rootView;
        this.titleLabel = titleLabel;
        this.messageLabel = messageLabel;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
    }

    public static DialogErrorBinding bind(View rootView) {
        // A root of another layout class throws ClassCastException. A child id absent from the
        // tree leaves that field null instead of failing, so the problem shows only when the field
        // is first used.
        return new DialogErrorBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.title_label),
                rootView.findViewById(R.id.message_label),
                rootView.findViewById(R.id.ok_button),
                rootView.findViewById(R.id.cancel_button));
    }

    public static DialogErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_error, parent, false);
        // The view is added by hand after a detached inflate, so a true flag needs a non-null
        // parent.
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
