/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class PositionedMessage {
    /** The position the message refers to. */
    public int position;
    /** A Function0 that gives the message text when invoked. */
    public Object message;
}
