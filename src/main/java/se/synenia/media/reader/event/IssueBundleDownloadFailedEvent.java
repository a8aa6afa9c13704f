package se.synenia.media.reader.event;

/** Downloading an issue's content bundle failed. */
public class IssueBundleDownloadFailedEvent {
}
