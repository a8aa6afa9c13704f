package se.synenia.media.reader.event.net;

/** Why the server can't be reached: the device is offline, or the server doesn't answer. */
public enum NoInternetCause {
    NO_INTERNET,
    UNREACHABLE_SERVER
}
