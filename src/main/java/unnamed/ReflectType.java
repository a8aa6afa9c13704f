/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/** A reflected type: the descriptor-level type it wraps and, optionally, how to compute its Java type. */
public class ReflectType {
    public final KotlinType kotlinType;
    public final Function0<?> computeJavaType;

    public ReflectType(KotlinType kotlinType, Function0<?> computeJavaType) {
        this.kotlinType = kotlinType;
        this.computeJavaType = computeJavaType;
    }
}
