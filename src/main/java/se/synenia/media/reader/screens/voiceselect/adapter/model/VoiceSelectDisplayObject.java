package se.synenia.media.reader.screens.voiceselect.adapter.model;

/** A row of the voice list. */
public interface VoiceSelectDisplayObject {
}
