/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A drag and drop event wrapping the platform event. */
public class DropEvent {
    public Object platformEvent;
}
