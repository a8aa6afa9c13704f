package se.synenia.media.reader.model.articlereader;

/** How a media block sits in the article: inside the text column or across the page's full width. */
public enum Presentation {
    INLINE,
    FULL_WIDTH
}
