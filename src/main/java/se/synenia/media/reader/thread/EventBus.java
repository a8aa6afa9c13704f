package se.synenia.media.reader.thread;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's event bus: greenrobot's EventBus, whose subscribers receive events in their
 * onEvent / onEventMainThread methods, with one shared instance.
 */
public class EventBus extends de.greenrobot.event.EventBus {
    private static final EventBus defaultInstance = new EventBus();
    private static final Map<String, EventBus> namedInstances = new HashMap<>();

    public static EventBus getDefault() {
        return defaultInstance;
    }

    /** A bus of its own for the screens that share the name, made on first use. */
    public static synchronized EventBus get(String name) {
        EventBus bus = namedInstances.get(name);
        if (bus == null) {
            bus = new EventBus();
            namedInstances.put(name, bus);
        }
        return bus;
    }
}
