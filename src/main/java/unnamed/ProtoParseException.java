/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Thrown when stored bytes are not a valid message. */
public class ProtoParseException extends java.io.IOException {
    public ProtoParseException(String message) {
        super(message);
    }
}
