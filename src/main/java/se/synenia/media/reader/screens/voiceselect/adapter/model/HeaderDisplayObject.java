/*
 * A heading row that holds only its text; equals and hashCode both rest on that text alone.
 */
package se.synenia.media.reader.screens.voiceselect.adapter.model;

/** A heading row of the voice list. */
public class HeaderDisplayObject implements VoiceSelectDisplayObject {
    private final String text;

    /**
     * text must not be null, as equals and hashCode call methods on it.
     */
    public HeaderDisplayObject(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HeaderDisplayObject && text.equals(((HeaderDisplayObject) other).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
