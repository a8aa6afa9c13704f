/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A generated protocol message. */
public abstract class GeneratedMessage {
    /** The default instance of a message class; nothing in the shrunk callers shows where it comes from. */
    public static GeneratedMessage getDefaultInstance(Class messageType) {
        throw new UnsupportedOperationException();
    }

    /** Builds the message info; the argument selects the method to run. */
    public abstract Object newMessageInfo(int method);
}
