/* A library internal of the shrunk build (a value of a small script runtime), declared with the members that unnamed files call. */
package unnamed;

public abstract class AbstractInstruction {
    /** The value as the runtime shows it. */
    public abstract Object describe();
}
