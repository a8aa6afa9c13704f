package unnamed;

/** The time source a ClockSource exposes. */
public interface TimeSource {
}
