package unnamed;

/** A listener that a ClockSource binds. */
public interface ClockListener {
}
