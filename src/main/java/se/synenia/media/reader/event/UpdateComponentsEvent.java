package se.synenia.media.reader.event;

/** The start page components should show the issue lists fetched since. */
public class UpdateComponentsEvent {
}
