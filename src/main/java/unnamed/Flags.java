/*
 * Holds one shared mutable state that starts at false.
 */
package unnamed;

public abstract class Flags {
    public static final MutableValueState falseFlow = StateFactory.mutableStateOf(Boolean.FALSE, TypedFunction.TYPE_22);
}
