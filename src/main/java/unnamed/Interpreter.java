/* A library internal of the shrunk build (the interpreter a runtime function runs in), declared with the members that unnamed files call. */
package unnamed;

public interface Interpreter {
}
