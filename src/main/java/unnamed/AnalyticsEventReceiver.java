/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public interface AnalyticsEventReceiver {
    void onEvent(android.os.Bundle parameters, String eventId);
}
