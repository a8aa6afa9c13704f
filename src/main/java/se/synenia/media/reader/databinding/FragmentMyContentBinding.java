/*
 * Binds fragment_my_content, a LinearLayout with a top-bar text, a Material TabLayout and a
 * FrameLayout container, to typed fields. inflate builds the tree, bind resolves the three
 * children by id and then casts the root, and the private constructor only stores them.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;

import se.synenia.media.reader.R;

public final class FragmentMyContentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView myContentTopBar;
    public final TabLayout myContentTabs;
    /**
     * A plain FrameLayout slot that this binding only exposes and never fills.
     */
    public final FrameLayout myContentContainer;

    private FragmentMyContentBinding(LinearLayout rootView, TextView myContentTopBar, TabLayout myContentTabs, FrameLayout myContentContainer) {
        this.rootView = rootView;
        this.myContentTopBar = myContentTopBar;
        this.myContentTabs = myContentTabs;
        this.myContentContainer = myContentContainer;
    }

    public static FragmentMyContentBinding bind(View rootView) {
        TextView myContentTopBar = rootView.findViewById(R.id.my_content_top_bar);
        TabLayout myContentTabs = rootView.findViewById(R.id.my_content_tabs);
        FrameLayout myContentContainer = rootView.findViewById(R.id.my_content_container);
        // A root that is not a LinearLayout throws ClassCastException here, after the lookups. A
        // null root fails earlier, with NullPointerException at the first findViewById.
        return new FragmentMyContentBinding((LinearLayout) rootView, myContentTopBar, myContentTabs, myContentContainer);
    }

    public static FragmentMyContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_my_content, parent, false);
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
