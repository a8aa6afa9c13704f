/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

/** Names that IndexedFunction and IndexedFunction2 look up or compare against. */
public final class Names {
    public static Name SPECIAL;
    public static Name TARGET;
}
