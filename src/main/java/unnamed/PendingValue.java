/*
 * A mutable holder pairing a ValueDescriptor with a value; both fields are public and start as
 * null.
 */
package unnamed;

public final class PendingValue {

    public ValueDescriptor descriptor;

    public Object value;
}
