/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class NumericValue extends EvalValue {
    public double value;

    public double asDouble() {
        return value;
    }
}
