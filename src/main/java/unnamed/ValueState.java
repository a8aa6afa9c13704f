/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class ValueState {
    public Object value;

    /** The held value. */
    public Object getValue() {
        return value;
    }
}
