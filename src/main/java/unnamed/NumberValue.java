/* A library internal of the shrunk build (a number value of a small script runtime), declared with the members that unnamed files call. */
package unnamed;

public class NumberValue extends AbstractInstruction implements RuntimeValue {
    public final Double value;

    public NumberValue(Double value) {
        this.value = value;
    }

    @Override
    public Object describe() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    /** The number a script value's Java value converts to: a number as it is, a boolean as 1 or 0, a string as parsed; anything else, or a string that is no number, gives NaN. */
    public static double numberValue(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1.0 : 0.0;
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
        return Double.NaN;
    }
}
