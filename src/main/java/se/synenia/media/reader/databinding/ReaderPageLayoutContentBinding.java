/*
 * Binds content views that are inflated straight into an existing ViewGroup rather than under a
 * root of their own. inflate adds the layout's views to parent and then binds parent itself. As a
 * result, getRoot returns the caller's ViewGroup, and the constructor finds each child id within
 * it. The six lookups run in the constructor, after rootView is set.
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

/** Binding of reader_page_layout_content, whose views are merged into a ReaderPageLayout. */
public final class ReaderPageLayoutContentBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final LinearLayout childArticleContainer;
    public final LinearLayout childArticleLayout;
    public final View divider;
    public final LinearLayout fragmentContainer;
    public final TextView partArticles;
    public final ScrollView textScrollView;

    private ReaderPageLayoutContentBinding(ViewGroup rootView) {
        this.rootView = rootView;
        childArticleContainer = rootView.findViewById(R.id.child_article_container);
        childArticleLayout = rootView.findViewById(R.id.child_article_layout);
        divider = rootView.findViewById(R.id.divider);
        fragmentContainer = rootView.findViewById(R.id.fragment_container);
        partArticles = rootView.findViewById(R.id.part_articles);
        textScrollView = rootView.findViewById(R.id.text_scroll_view);
    }

    public static ReaderPageLayoutContentBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ReaderPageLayoutContentBinding((ViewGroup) rootView);
    }

    /**
     * parent is required because the views have no root of their own to live in. Each call adds
     * another copy of the layout's views to parent, and the lookups then return the first match
     * found.
     */
    public static ReaderPageLayoutContentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.reader_page_layout_content, parent);
        return bind(parent);
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }
}
