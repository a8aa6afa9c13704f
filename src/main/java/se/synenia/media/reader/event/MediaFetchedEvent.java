package se.synenia.media.reader.event;

import se.synenia.prenly.domain.model.Media;

/** The media file has been fetched and stored. */
public class MediaFetchedEvent {
    private final Media media;

    public MediaFetchedEvent(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }
}
