/*
 * Compares values for a script sort, with kind choosing the rule. Kind 0 orders ScriptValues with
 * undefined last; it uses the callable held in context, called in the argument Environment, or
 * string order when context is null. Any other kind orders RuntimeValues with null last, through
 * the SortCallback function in context, run by the argument Interpreter.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

public final class ValueComparator implements Comparator {
    public final int kind;
    public final Object context;
    public final Object argument;

    public ValueComparator(int kind, Object context, Object argument) {
        this.kind = kind;
        this.context = context;
        this.argument = argument;
    }

    @Override
    public final int compare(Object left, Object right) {
        Object argument = this.argument;
        Object context = this.context;
        int result = -1;
        switch (this.kind) {
            case 0:
                ScriptValue first = (ScriptValue) left;
                ScriptValue second = (ScriptValue) right;
                if (first instanceof UndefinedValue) {
                    if (!(second instanceof UndefinedValue)) {
                        return 1;
                    }
                    return 0;
                }
                if (second instanceof UndefinedValue) {
                    return -1;
                }
                CallableValue comparator = (CallableValue) context;
                // The callable's result is read as a number and truncated to int, so 0.7 counts as
                // equal and -2.5 becomes -2.
                return comparator == null ? first.stringValue().compareTo(second.stringValue()) : (int) NumberValue.numberValue(comparator.call((Environment) argument, Arrays.asList(first, second)).getValue());
            default:
                RuntimeValue firstValue = (RuntimeValue) left;
                RuntimeValue secondValue = (RuntimeValue) right;
                if (firstValue != null) {
                    if (secondValue == null) {
                        // A non-null left against a null right gives -1, keeping nulls after
                        // values.
                        return result;
                    }
                    RuntimeFunction function = ((SortCallback) context).function;
                    RuntimeValue[] values = {firstValue, secondValue};
                    RuntimeValue outcome = function.apply((Interpreter) argument, values);
                    // A callback that returns anything but a number fails this check.
                    Checks.checkArgument(outcome instanceof NumberValue);
                    return (int) ((NumberValue) outcome).value.doubleValue();
                }
                // With a null left, the result is 0 when right is also null and 1 otherwise.
                result = secondValue == null ? 0 : 1;
                return result;
        }
    }
}
