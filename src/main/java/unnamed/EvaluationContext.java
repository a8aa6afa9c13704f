/* A library internal of the shrunk build (the context a script function runs in), declared with the members that unnamed files call. */
package unnamed;

public interface EvaluationContext {
}
