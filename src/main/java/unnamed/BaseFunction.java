/* A library internal of the shrunk build (a function of a small script runtime), declared with the members that unnamed files call. */
package unnamed;

public abstract class BaseFunction {
    public abstract AbstractInstruction call(EvaluationContext context, AbstractInstruction... params);
}
