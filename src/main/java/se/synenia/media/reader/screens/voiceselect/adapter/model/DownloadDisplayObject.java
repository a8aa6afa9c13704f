package se.synenia.media.reader.screens.voiceselect.adapter.model;

/** The row shown while the voices are still loading. */
public class DownloadDisplayObject implements VoiceSelectDisplayObject {

    @Override
    public boolean equals(Object other) {
        return other instanceof DownloadDisplayObject;
    }

    @Override
    public int hashCode() {
        return DownloadDisplayObject.class.hashCode();
    }
}
