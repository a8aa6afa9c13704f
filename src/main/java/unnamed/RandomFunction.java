/*
 * A random function that returns a whole number between two optional numeric arguments. A missing
 * argument falls back to the ZERO or MAX constant. Bounds that are NaN, not numbers, or not
 * comparable are dropped in favour of 0 and Integer.MAX_VALUE.
 */
package unnamed;

public final class RandomFunction extends BaseFunction {

    public static final NumberValue ZERO = new NumberValue(0.0);
    public static final NumberValue MAX = new NumberValue((double) Integer.MAX_VALUE);

    @Override
    public final AbstractInstruction call(final EvaluationContext context, final AbstractInstruction... params) {
        double min = 0;
        double max = Integer.MAX_VALUE;

        final AbstractInstruction minArg = params.length > 0 ? params[0] : ZERO;
        final AbstractInstruction maxArg = params.length > 1 ? params[1] : MAX;

        // Both bounds are used only when both are valid numbers and comparable; otherwise the defaults apply.
        if (minArg instanceof NumberValue && !Double.isNaN(((NumberValue) minArg).value.doubleValue())
                && maxArg instanceof NumberValue && !Double.isNaN(((NumberValue) maxArg).value.doubleValue())
                && ContextColors.areComparable(minArg, maxArg)) {
            min = ((NumberValue) minArg).value;
            max = ((NumberValue) maxArg).value;
        }

        // A new Math.random value in [0, 1) on every call, so results are not repeatable.
        final double rand = Math.random();

        // Math.round returns the nearest long, for example 3.5 becomes 4 and 3.4 becomes 3, and
        // the result is then widened back to a double NumberValue.
        return new NumberValue((double) Math.round(Strings.randomBetween(max, min, rand, min)));
    }
}
