package se.synenia.media.reader.event;

/** The stored user info changed. */
public class UserInfoUpdatedEvent {
}
