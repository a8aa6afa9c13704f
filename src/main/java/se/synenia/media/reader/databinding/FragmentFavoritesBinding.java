/*
 * Binds fragment_favorites, whose root is a ScrollView, to its empty-state text and two
 * LinearLayout lists. bind looks up the three children by id, then casts the root and builds the
 * binding. inflate creates the tree first and optionally adds it to a parent.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class FragmentFavoritesBinding implements ViewBinding {
    private final ScrollView rootView;

    public final TextView noFavoritesView;
    public final LinearLayout favoritesList;
    public final LinearLayout otherTitlesList;

    private FragmentFavoritesBinding(ScrollView rootView, TextView noFavoritesView, LinearLayout favoritesList, LinearLayout otherTitlesList) {
        this.rootView = rootView;
        this.noFavoritesView = noFavoritesView;
        this.favoritesList = favoritesList;
        this.otherTitlesList = otherTitlesList;
    }

    public static FragmentFavoritesBinding bind(View rootView) {
        TextView noFavoritesView = rootView.findViewById(R.id.no_favorites_view);
        LinearLayout favoritesList = rootView.findViewById(R.id.favorites_list);
        LinearLayout otherTitlesList = rootView.findViewById(R.id.other_titles_list);
        // The cast to ScrollView comes after the lookups. A root of another class throws
        // ClassCastException here, and a missing child id leaves its field null.
        return new FragmentFavoritesBinding((ScrollView) rootView, noFavoritesView, favoritesList, otherTitlesList);
    }

    public static FragmentFavoritesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
