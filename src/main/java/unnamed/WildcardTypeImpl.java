/*
 * Models a reflected wildcard type and turns its single bound into the matching model: primitive,
 * array, nested wildcard or classifier. A lower bound wins over an upper one, and an upper bound
 * of exactly Object counts as no bound. Annotations are always an empty collection.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;

public final class WildcardTypeImpl extends JavaTypeModel implements WildcardModel {
    public final WildcardType wildcardType;

    public WildcardTypeImpl(WildcardType reflectType) {
        this.wildcardType = reflectType;
    }

    @Override
    public final Type getReflectType() {
        return this.wildcardType;
    }

    /**
     * Examples: ? super Integer gives a classifier model for Integer, ? extends String[] gives an
     * array model, and both ? and ? extends Object give null, since reflection reports Object as
     * their upper bound.
     */
    public final JavaTypeModel resolveBound() {
        WildcardType wildcardType = this.wildcardType;
        Type[] upperBounds = wildcardType.getUpperBounds();
        Type[] lowerBounds = wildcardType.getLowerBounds();
        // More than one bound on either side throws UnsupportedOperationException rather than
        // picking one.
        if (upperBounds.length > 1 || lowerBounds.length > 1) {
            throw new UnsupportedOperationException("Wildcard types with many bounds are not yet supported: " + wildcardType);
        }
        if (lowerBounds.length == 1) {
            Object single = Cb.t0(lowerBounds);
            I40.t(single, "lowerBounds.single()");
            Type ref = (Type) single;
            if ((ref instanceof Class) && ((Class) ref).isPrimitive()) {
                return new PrimitiveTypeModel((Class) ref);
            }
            // Generic arrays such as T[] and Class objects that are arrays both become array
            // models; a type that is not primitive, an array or a wildcard becomes a classifier
            // model.
            if (!(ref instanceof GenericArrayType) && (!(ref instanceof Class) || !((Class) ref).isArray())) {
                if (ref instanceof WildcardType) {
                    return new WildcardTypeImpl((WildcardType) ref);
                }
                return new ClassifierTypeModel(ref);
            }
            return new ArrayTypeModel(ref);
        } else if (upperBounds.length == 1) {
            Type ref2 = (Type) Cb.t0(upperBounds);
            // An upper bound of exactly Object.class skips to the null return; otherwise the
            // checks below mirror the lower-bound branch.
            if (!I40.d(ref2, Object.class)) {
                I40.t(ref2, "ub");
                if ((ref2 instanceof Class) && ((Class) ref2).isPrimitive()) {
                    return new PrimitiveTypeModel((Class) ref2);
                }
                if (!(ref2 instanceof GenericArrayType) && (!(ref2 instanceof Class) || !((Class) ref2).isArray())) {
                    if (ref2 instanceof WildcardType) {
                        return new WildcardTypeImpl((WildcardType) ref2);
                    }
                    return new ClassifierTypeModel(ref2);
                }
                return new ArrayTypeModel(ref2);
            }
        }
        // Reached when both bound arrays are empty or the only upper bound is Object.
        return null;
    }

    @Override
    public final Collection getAnnotations() {
        return EmptyLists.EMPTY;
    }
}
