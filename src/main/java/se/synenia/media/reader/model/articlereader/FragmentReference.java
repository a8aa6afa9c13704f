package se.synenia.media.reader.model.articlereader;

import android.content.Context;

import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;

/** A fragment that stands for one of the article's media items, named by its reference (a media id or video hash). */
public abstract class FragmentReference extends DocumentFragment implements RecyclableFragment {

    protected final Issue issue;
    protected final Article article;
    protected final String reference;

    public FragmentReference(Issue issue, Article article, String reference, int paragraphIndex) {
        super(paragraphIndex);
        this.readable = false;
        this.issue = issue;
        this.article = article;
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }

    @Override
    public void forEachMarginView(Context context, OnMarginViewCallback callback) {
    }

    @Override
    public void forEachTextView(Context context, OnTextViewCallback callback) {
    }
}
