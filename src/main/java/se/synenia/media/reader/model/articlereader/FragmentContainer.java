/*
 * Abstract fragment that groups child fragments and is not itself readable. It visits no text or
 * margin views of its own, searches its children recursively for membership, and passes recycle
 * and restore on to the children that support them. Subclasses build views from the shared
 * children list and store the context they were last shown with.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;

public abstract class FragmentContainer extends DocumentFragment implements RecyclableFragment {

    protected final List<DocumentFragment> fragments = new ArrayList<>();
    protected final Article article;
    protected final Issue issue;
    /**
     * Stays null until a subclass's getView stores the context the view was built with.
     */
    protected Context context = null;

    public FragmentContainer(Issue issue, Article article, int paragraphIndex) {
        super(paragraphIndex);
        this.readable = false;
        this.article = article;
        this.issue = issue;
    }

    /**
     * No duplicate or null check; the fragment is appended in order.
     */
    public boolean addFragment(DocumentFragment fragment) {
        return fragments.add(fragment);
    }

    /**
     * Depth-first search using equals; nested containers are searched recursively. For example, a
     * fragment inside a child container inside this one is still found.
     */
    public boolean containsFragment(DocumentFragment fragment) {
        for (DocumentFragment innerFragment : fragments) {
            if (innerFragment.equals(fragment)) {
                return true;
            } else if (innerFragment instanceof FragmentContainer) {
                if (((FragmentContainer) innerFragment).containsFragment(fragment)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void forEachMarginView(Context context, OnMarginViewCallback callback) {

    }

    @Override
    public void forEachTextView(Context context, OnTextViewCallback callback) {

    }

    /**
     * Only direct children are visited, but nested containers are themselves RecyclableFragments,
     * so the call reaches deeper levels through them.
     */
    @Override
    public void recycle() {
        for (DocumentFragment fragment : getRecyclableFragments()) {
            ((RecyclableFragment) fragment).recycle();
        }
    }

    @Override
    public void restore() {
        for (DocumentFragment fragment : getRecyclableFragments()) {
            ((RecyclableFragment) fragment).restore();
        }
    }

    /**
     * Builds a fresh filtered list on each call, so the caller never iterates the shared children
     * list directly.
     */
    private List<DocumentFragment> getRecyclableFragments() {
        List<DocumentFragment> recyclables = new ArrayList<>();

        for (DocumentFragment fragment : fragments) {
            if (fragment instanceof RecyclableFragment) {
                recyclables.add(fragment);
            }
        }

        return recyclables;
    }
}
