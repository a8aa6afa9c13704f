/*
 * Builds a menu and a MenuPopupHelper anchored to a view, and sends item selections through the
 * menu's callback to whichever click listener was last set. Helper wraps the popup helper and
 * keeps its own copy of the force-show-icon flag. Popup forwards to that same helper.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

/** A popup menu anchored to a view: its menu and the helper that shows it (the tab bar's "more" menu). */
@SuppressLint("RestrictedApi")
public class OverflowPopupMenu {
    public final MenuBuilder menu;
    public final Helper helper;
    /**
     * Null until setOnMenuItemClickListener is called; the callback reads it at selection time, so
     * a listener set after construction still takes effect.
     */
    private MenuItem.OnMenuItemClickListener listener;

    public OverflowPopupMenu(Context context, View anchor) {
        menu = new MenuBuilder(context);
        helper = new Helper(new MenuPopupHelper(context, menu, anchor));
        menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(@NonNull MenuBuilder builder, @NonNull MenuItem item) {
                // With no listener the selection reports false, meaning it was not handled.
                return listener != null && listener.onMenuItemClick(item);
            }

            @Override
            public void onMenuModeChange(@NonNull MenuBuilder builder) {
            }
        });
    }

    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the menu in a popup; also tells whether the items' icons are shown. */
    public static final class Helper {
        private final MenuPopupHelper popupHelper;
        /**
         * getForceShowIcon reads this copy rather than asking the popup helper; it is false until
         * set.
         */
        private boolean forceShowIcon;

        Helper(MenuPopupHelper popupHelper) {
            this.popupHelper = popupHelper;
        }

        public boolean getForceShowIcon() {
            return forceShowIcon;
        }

        public void setForceShowIcon(boolean forceShowIcon) {
            this.forceShowIcon = forceShowIcon;
            popupHelper.setForceShowIcon(forceShowIcon);
        }

        public boolean isShowing() {
            return popupHelper.isShowing();
        }

        public void show() {
            popupHelper.show();
        }

        public Popup getPopup() {
            // Each call makes a new Popup, but all of them act on this one helper and popup
            // helper.
            return new Popup();
        }

        /** The shown popup. */
        public final class Popup {
            public void setForceShowIcon(boolean forceShowIcon) {
                // Goes through the helper so that its stored flag and the popup helper stay in
                // step.
                Helper.this.setForceShowIcon(forceShowIcon);
            }

            public void dismiss() {
                popupHelper.dismiss();
            }
        }
    }
}
