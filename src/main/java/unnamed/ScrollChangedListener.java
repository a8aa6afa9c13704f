/*
 * Forwards view-tree scroll changes to a target fixed at construction, where kind decides which
 * type target is cast to and which handler runs. Kind 1 goes to a settings screen, kind 2 to a
 * start page screen, and every kind other than 0, 1 and 2 to a web screen; a target of the wrong
 * type fails with ClassCastException on the first scroll.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

import se.synenia.media.reader.fragment.WebFragment;
import se.synenia.media.reader.screens.settings.SettingsFragment;
import se.synenia.media.reader.screens.startpage.StartPageFragment;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int kind;
    public final Object target;

    public ScrollChangedListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override  // android.view.ViewTreeObserver$OnScrollChangedListener
    public final void onScrollChanged() {
        Object target = this.target;
        switch(this.kind) {
            case 0: {
                Class viewClass = AndroidComposeView.L0;
                ((AndroidComposeView)target).A();
                return;
            }
            case 1: {
                SettingsFragment.handleScrollChanged(((SettingsFragment)target));
                return;
            }
            case 2: {
                StartPageFragment.handleScrollChanged(((StartPageFragment)target));
                return;
            }
            default: {
                WebFragment.handleScrollChanged(((WebFragment)target));
            }
        }
    }
}
