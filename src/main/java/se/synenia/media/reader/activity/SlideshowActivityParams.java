/*
 * Bundles the issue, article, document fragments, reading flag and start item for the slideshow
 * into one holder; each field is set once in the constructor and each getter returns it as given,
 * with no null checks.
 */
package se.synenia.media.reader.activity;

import java.util.List;

import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;

/** What SlideshowActivity shows: the article's fragments, the item to start at and whether reading aloud goes on. */
public class SlideshowActivityParams {
    private final Issue issue;
    private final Article article;
    private final List<DocumentFragment> documentFragments;
    private final boolean reading;
    private final int startItem;

    public SlideshowActivityParams(Issue issue, Article article, List<DocumentFragment> documentFragments, boolean reading, int startItem) {
        this.issue = issue;
        this.article = article;
        // The list is kept, not copied, so later changes to the caller's list show through
        // getDocumentFragments.
        this.documentFragments = documentFragments;
        this.reading = reading;
        this.startItem = startItem;
    }

    public Issue getIssue() {
        return issue;
    }

    public Article getArticle() {
        return article;
    }

    public List<DocumentFragment> getDocumentFragments() {
        return documentFragments;
    }

    public boolean isReading() {
        return reading;
    }

    public int getStartItem() {
        return startItem;
    }
}
