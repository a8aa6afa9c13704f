package se.synenia.media.reader.database;

/** The cached title list changed. */
public class TitleListUpdatedEvent {
}
