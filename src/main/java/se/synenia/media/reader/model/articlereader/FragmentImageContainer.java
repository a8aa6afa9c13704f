/*
 * Media item container that treats only image reference fragments as its media items.
 */
package se.synenia.media.reader.model.articlereader;

import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;

public class FragmentImageContainer extends FragmentMediaItemContainer {

    public FragmentImageContainer(Issue issue, Article article, int paragraphIndex) {
        super(issue, article, paragraphIndex);
    }

    @Override
    public boolean fragmentFilter(DocumentFragment fragment) {
        return fragment instanceof FragmentImageReference;
    }

}
