/* A library internal of the shrunk build (a function of a small script runtime), declared with the members that unnamed files call. */
package unnamed;

public interface RuntimeFunction {
    RuntimeValue apply(Interpreter interpreter, RuntimeValue[] arguments);
}
