/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.jvm.internal.Lambda;

/** Kotlin's lambda base class (fixed arity) under the name the shrunk code uses. */
public abstract class ConverterBase extends Lambda {
    public ConverterBase(int arity) {
        super(arity);
    }
}
