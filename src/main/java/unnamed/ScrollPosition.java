/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A scroll position held as an int state. */
public class ScrollPosition {
    public IntStateValue value;
}
