/*
 * Forwards a dialog's dismiss event to the owning fragment's own onDismiss, passing the dialog the
 * fragment stores rather than the one received.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final androidx.fragment.app.DialogFragment fragment;

    public DialogDismissListener(androidx.fragment.app.DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        androidx.fragment.app.DialogFragment fragment = this.fragment;
        // When the fragment no longer holds a dialog, the dismiss is ignored, so the fragment's
        // handler never receives null.
        if (fragment.getDialog() != null) {
            fragment.onDismiss(fragment.getDialog());
        }
    }
}
