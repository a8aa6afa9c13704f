/*
 * Container that lays out the views of those children that pass a subclass filter side by side in
 * a centred horizontal row. It also finds the first filtered child as its reference fragment and
 * the first paragraph child as its caption.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;

public abstract class FragmentMediaItemContainer extends FragmentContainer {

    private LinearLayout view = null;

    public FragmentMediaItemContainer(Issue issue, Article article, int paragraphIndex) {
        super(issue, article, paragraphIndex);
    }

    public abstract boolean fragmentFilter(DocumentFragment documentFragment);

    /**
     * Returns the first paragraph child, or null if there is none; the caption is not part of the
     * row built by getView.
     */
    public FragmentParagraph getCaptionFragment() {
        for (DocumentFragment fragment : fragments) {
            if (fragment instanceof FragmentParagraph) {
                return (FragmentParagraph) fragment;
            }
        }
        return null;
    }

    /**
     * The cast assumes the subclass filter accepts only FragmentReference instances; returns null
     * when no child passes.
     */
    public FragmentReference getReferenceFragment() {
        for (DocumentFragment fragment : fragments) {
            if (fragmentFilter(fragment)) {
                return (FragmentReference) fragment;
            }
        }
        return null;
    }

    @Override
    public View getView(Context context) {
        this.context = context;

        // The row layout is created once and reused, though the context is updated on every call.
        if (view == null) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // Children are detached before being added again, because child fragments can return the
        // same cached view and Android lets a view have only one parent.
        view.removeAllViews();

        for (DocumentFragment fragment : fragments) {
            if (fragmentFilter(fragment)) {
                view.addView(fragment.getView(context));
            }
        }

        return view;
    }
}
