/*
 * Element compared and hashed by its l key alone; c and d treat it as a single item, testing or
 * folding just this instance.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScopedElement extends KC implements Bn0 {
    public final l key;
    public long packedRange;

    public ScopedElement(l key) {
        this.key = key;
        // Starts as whatever EW.b builds from two Integer.MIN_VALUE arguments; equals and hashCode
        // ignore this field, so elements that differ only here are equal.
        this.packedRange = EW.b(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public final Dn0 b(Dn0 other) {
        // Combining with another element is left entirely to oD.i.
        return oD.i(this, other);
    }

    @Override
    public final boolean c(Function1 predicate) {
        return ((Boolean) predicate.invoke(this)).booleanValue();
    }

    @Override
    public final Object d(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScopedElement)) {
            return false;
        }
        l otherKey = ((ScopedElement) obj).key;
        return this.key.equals(otherKey);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
