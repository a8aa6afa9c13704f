/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class TrackerContext {
    public TrackerMonitor monitor;

    /** Throws IllegalArgumentException when the monitor is missing. */
    public static void checkInitialized(TrackerMonitor monitor) {
        if (monitor == null) {
            throw new IllegalArgumentException("Analytics service not created/initialized");
        }
    }
}
