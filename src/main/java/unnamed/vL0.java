package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Kotlin's reflection factory under the name the shrunk code calls it by. */
public final class vL0 {
    public KClass b(Class type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
