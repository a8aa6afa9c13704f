/* A library internal of the shrunk build (a value of a small script runtime), declared with the members that unnamed files call. */
package unnamed;

public interface ScriptValue {
    /** The value's string form. */
    String stringValue();

    /** The Java value the script value holds. */
    Object getValue();
}
