/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;

public interface TypeAttributeSet {
    /** kotlin-reflect's empty type attributes. */
    TypeAttributes EMPTY = TypeAttributes.Companion.getEmpty();
}
