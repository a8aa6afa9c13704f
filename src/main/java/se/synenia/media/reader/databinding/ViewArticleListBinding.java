/*
 * Binds the article list views, which are inflated directly into a caller's ViewGroup instead of
 * under a root of their own. inflate adds the layout's views to parent and then binds parent, so
 * getRoot returns that ViewGroup and every id is looked up within it. The binding holds the list
 * container, its heading with a header text and close button, a touch guard view and the
 * RecyclerView.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

/** Binding of view_article_list, whose views are merged into an ArticleList. */
public final class ViewArticleListBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final LinearLayout articleListContainer;
    public final ImageButton articleListCloseButton;
    public final TextView articleListHeader;
    public final LinearLayout articleListHeading;
    public final View articleListTouchGuard;
    public final RecyclerView list;

    private ViewArticleListBinding(ViewGroup rootView) {
        this.rootView = rootView;
        articleListContainer = rootView.findViewById(R.id.article_list_container);
        articleListCloseButton = rootView.findViewById(R.id.article_list_close_button);
        articleListHeader = rootView.findViewById(R.id.article_list_header);
        articleListHeading = rootView.findViewById(R.id.article_list_heading);
        articleListTouchGuard = rootView.findViewById(R.id.article_list_touch_guard);
        list = rootView.findViewById(R.id.list);
    }

    public static ViewArticleListBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewArticleListBinding((ViewGroup) rootView);
    }

    /**
     * Calling this twice on one parent adds a second set of the layout's views. The lookups then
     * return the first match.
     */
    public static ViewArticleListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_article_list, parent);
        return bind(parent);
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }
}
