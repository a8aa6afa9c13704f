/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorConvertersKt;
import kotlin.jvm.internal.FloatCompanionObject;

/** Compose's vector converters, under the name the shrunk code reads them by. */
public final class VectorConverters {
    public static final TwoWayConverter<Float, AnimationVector1D> FLOAT = VectorConvertersKt.getVectorConverter(FloatCompanionObject.INSTANCE);

    private VectorConverters() {}
}
