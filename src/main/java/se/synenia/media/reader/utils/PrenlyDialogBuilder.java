/*
 * Wraps an AlertDialog.Builder. The constructor sets the title, the message and the buttons. The
 * optional setter records a content description for the OK button, and show() builds and shows the
 * dialog before applying that description.
 */
package se.synenia.media.reader.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import se.synenia.media.reader.base.R;

/** Builds a confirmation dialog with a title, a message, an OK button and, with a cancel listener, a Cancel button. */
public class PrenlyDialogBuilder {

    public interface ButtonPressedListener {
        void onButtonPressed(Dialog dialog);
    }

    private final AlertDialog.Builder builder;
    private String okButtonContentDescription;

    /**
     * okListener is called when OK is pressed and is not checked for null. The DialogInterface is
     * cast to Dialog, which holds for the AlertDialog this builder makes.
     */
    public PrenlyDialogBuilder(Context context, String title, String message,
                               ButtonPressedListener okListener, ButtonPressedListener cancelListener) {
        builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.button_ok, (dialog, which) -> okListener.onButtonPressed((Dialog) dialog));
        if (cancelListener != null) {
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> cancelListener.onButtonPressed((Dialog) dialog));
        }
    }

    /**
     * Returns this for chaining. It only takes effect if called before show().
     */
    public PrenlyDialogBuilder setOkButtonContentDescription(String contentDescription) {
        okButtonContentDescription = contentDescription;
        return this;
    }

    public AlertDialog show() {
        AlertDialog dialog = builder.show();
        // The OK button is only fetched after builder.show() has created the dialog, since an
        // AlertDialog's buttons exist only once it is built.
        if (okButtonContentDescription != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setContentDescription(okButtonContentDescription);
        }
        return dialog;
    }
}
