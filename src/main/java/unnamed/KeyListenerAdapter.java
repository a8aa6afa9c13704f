/*
 * Sends key events to one of two static handlers, chosen by the type given at construction. Type 0
 * goes to the instructions fragment handler and any other value to the settings dialog close
 * handler; the stored delegate is cast to match, so it must be of that class.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import se.synenia.media.reader.dialog.ReaderSettingsDialog;
import se.synenia.media.reader.instructions.InstructionsFragment;

/**
 * Key listener that forwards key events to the fragment selected by the type.
 */
public final class KeyListenerAdapter implements View.OnKeyListener {

    public final androidx.fragment.app.m delegate;
    public final int type;

    public KeyListenerAdapter(androidx.fragment.app.m fragment, int type) {
        this.type = type;
        this.delegate = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (type) {
            case 0:
                return InstructionsFragment.onKeyPressed((InstructionsFragment) delegate, v, keyCode, event);
            default:
                return ReaderSettingsDialog.onCloseKey((ReaderSettingsDialog) delegate, v, keyCode, event);
        }
    }
}
