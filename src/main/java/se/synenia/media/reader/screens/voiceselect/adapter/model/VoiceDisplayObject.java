/*
 * A voice row. equals and hashCode use id, name and isSelected but not voice, so rows for
 * different Voice objects that share these three are equal, and toggling isSelected makes a row
 * unequal to its old self.
 */
package se.synenia.media.reader.screens.voiceselect.adapter.model;

import java.util.Objects;

import se.synenia.tts.Voice;

/** A voice row; id is the voice's name. */
public class VoiceDisplayObject implements VoiceSelectDisplayObject {
    public final String id;
    public final String name;
    public final boolean isSelected;
    public final Voice voice;

    /**
     * id and name must not be null, as equals calls methods on them.
     */
    public VoiceDisplayObject(String id, String name, boolean isSelected, Voice voice) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
        this.voice = voice;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof VoiceDisplayObject)) {
            return false;
        }
        VoiceDisplayObject o = (VoiceDisplayObject) other;
        return id.equals(o.id) && name.equals(o.name) && isSelected == o.isSelected;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, isSelected);
    }
}
