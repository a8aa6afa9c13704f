package se.synenia.media.reader.event;

/** Push notifications were turned on or off; a silent change concerns the silent (download) pushes. */
public class NotificationStatusChangedEvent {
    private final boolean enabled;
    private final boolean silent;

    public NotificationStatusChangedEvent(boolean enabled, boolean silent) {
        this.enabled = enabled;
        this.silent = silent;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSilent() {
        return silent;
    }
}
