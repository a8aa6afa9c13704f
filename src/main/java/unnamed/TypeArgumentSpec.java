/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.reflect.KVariance;

/** A type argument: its type and variance; a null variance is a star projection. */
public class TypeArgumentSpec {
    public final KVariance variance;
    public final ReflectType type;

    public TypeArgumentSpec(KVariance variance, ReflectType type) {
        this.variance = variance;
        this.type = type;
    }
}
