/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An event payload with its priority. */
public final class EventData {
    public final Object payload;
    public final EventPriority priority;
    public final Object context;

    public EventData(Object payload, EventPriority priority, Object context) {
        this.payload = payload;
        this.priority = priority;
        this.context = context;
    }
}
