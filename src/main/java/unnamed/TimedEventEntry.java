/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An event id with its time. */
public final class TimedEventEntry implements EventEntry {
    public final int id;
    public final long time;

    public TimedEventEntry(int id, long time) {
        this.id = id;
        this.time = time;
    }
}
