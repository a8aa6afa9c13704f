/*
 * Binds an articles section of the start page: a header, a description and a LinearLayout that
 * holds the article views. inflate creates the section and adds it to parent only when
 * attachToParent is true. bind then resolves the three children by id from the root.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

/** The views of start_page_component_articles.xml. */
public final class StartPageComponentArticlesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView header;
    public final TextView description;
    public final LinearLayout articles;

    private StartPageComponentArticlesBinding(LinearLayout rootView, TextView header, TextView description, LinearLayout articles) {
        this.rootView = rootView;
        this.header = header;
        this.description = description;
        this.articles = articles;
    }

    /**
     * The cast is the first argument evaluated, so a root that is not a LinearLayout throws
     * ClassCastException before any lookup. A null root passes the cast and fails at the first
     * lookup.
     */
    public static StartPageComponentArticlesBinding bind(View rootView) {
        return new StartPageComponentArticlesBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.header),
                rootView.findViewById(R.id.description),
                rootView.findViewById(R.id.articles));
    }

    public static StartPageComponentArticlesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StartPageComponentArticlesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.start_page_component_articles, parent, false);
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
