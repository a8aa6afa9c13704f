/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImplKt;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionBase;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

/** A type projection: a type with its variance, or the star projection of a type parameter. */
public class ProjectionEntry extends TypeProjectionBase {
    private final KotlinType type;
    private final Variance projectionKind;
    private final boolean starProjection;

    public ProjectionEntry(KotlinType type, Variance projectionKind) {
        this.type = type;
        this.projectionKind = projectionKind;
        this.starProjection = false;
    }

    /** The star projection of the given type parameter. */
    public ProjectionEntry(TypeParameterDescriptor typeParameter) {
        this.type = StarProjectionImplKt.starProjectionType(typeParameter);
        this.projectionKind = Variance.OUT_VARIANCE;
        this.starProjection = true;
    }

    @Override
    public Variance getProjectionKind() {
        return projectionKind;
    }

    @Override
    public KotlinType getType() {
        return type;
    }

    @Override
    public boolean isStarProjection() {
        return starProjection;
    }

    @Override
    public TypeProjection refine(KotlinTypeRefiner kotlinTypeRefiner) {
        return this;
    }
}
