package se.synenia.media.reader.model.articlereader;

/** Asks the media container holding the given fragment to open its full-screen slideshow. */
public class OpenSlideshowEvent {
    private final DocumentFragment documentFragment;

    public OpenSlideshowEvent(DocumentFragment documentFragment) {
        this.documentFragment = documentFragment;
    }

    public DocumentFragment getDocumentFragment() {
        return documentFragment;
    }
}
