/*
 * Binds a settings list row: a label, a status text and an arrow image inside a LinearLayout.
 * inflate builds the row against parent so it gets layout params, adds it only on request, and
 * hands it to bind. bind looks up the three children before it casts the root.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class ItemSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView text;
    public final TextView status;
    public final ImageView arrow;

    private ItemSettingsBinding(LinearLayout rootView, TextView text, TextView status, ImageView arrow) {
        this.rootView = rootView;
        this.text = text;
        this.status = status;
        this.arrow = arrow;
    }

    /**
     * A null rootView throws NullPointerException at the first lookup, before the cast runs.
     * Missing ids give null fields.
     */
    public static ItemSettingsBinding bind(View rootView) {
        TextView text = rootView.findViewById(R.id.text);
        TextView status = rootView.findViewById(R.id.status);
        ImageView arrow = rootView.findViewById(R.id.arrow);
        return new ItemSettingsBinding((LinearLayout) rootView, text, status, arrow);
    }

    public static ItemSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_settings, parent, false);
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
