package se.synenia.media.reader.event;

/** A media button (play/pause) was pressed. */
public class MediaButtonEvent {
}
