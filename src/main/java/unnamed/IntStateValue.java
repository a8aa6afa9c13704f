/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A state holding an int. */
public interface IntStateValue {
    int getIntValue();
}
