/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class LZ0 {
    public static FqName p;
    public static FqName q;

    private LZ0() {
    }
}
