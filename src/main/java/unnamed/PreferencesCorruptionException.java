/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Thrown when stored preferences can not be read back. */
public class PreferencesCorruptionException extends java.io.IOException {
    public PreferencesCorruptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
