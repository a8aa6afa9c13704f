package se.synenia.media.reader.model.articlereader;

import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;

/** Media item container that treats only video reference fragments as its media items. */
public class FragmentVideoContainer extends FragmentMediaItemContainer {

    public FragmentVideoContainer(Issue issue, Article article, int paragraphIndex) {
        super(issue, article, paragraphIndex);
    }

    @Override
    public boolean fragmentFilter(DocumentFragment fragment) {
        return fragment instanceof FragmentVideoReference;
    }
}
