package se.synenia.media.reader.thread;

/**
 * The app's event bus: greenrobot's EventBus, whose subscribers receive events in their
 * onEvent / onEventMainThread methods, with one shared instance.
 */
public class EventBus extends de.greenrobot.event.EventBus {
    private static final EventBus defaultInstance = new EventBus();

    public static EventBus getDefault() {
        return defaultInstance;
    }
}
