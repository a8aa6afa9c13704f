/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class LazyValues {
    private LazyValues() {}

    /** The value of a lazy holder: a Kotlin Lazy or a supplier is asked; anything else is the value itself. */
    public static Object getValue(Object holder, Object property) {
        if (holder instanceof kotlin.Lazy) {
            return ((kotlin.Lazy) holder).getValue();
        }
        if (holder instanceof java.util.function.Supplier) {
            return ((java.util.function.Supplier) holder).get();
        }
        return holder;
    }
}
