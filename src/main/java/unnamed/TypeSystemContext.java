/*
 * Declares the operations a type checker needs over Kotlin's abstract type model, in which types,
 * constructors, arguments and parameters appear only as marker interfaces that an implementation
 * gives meaning to. Callers query structure such as constructor, arguments, parameters and bounds.
 * They classify types as nullable, Nothing, error, integer literal, stub, captured or flexible,
 * and they build new types such as flexible pairs, changed nullability, intersections and captured
 * forms. Many questions exist twice, once for any KotlinTypeMarker and once for a RigidTypeMarker,
 * and the as* methods convert a general marker to a narrower kind before the narrower calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.DefinitelyNotNullTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.FlexibleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

public interface TypeSystemContext {
    Collection supertypes(TypeConstructorMarker constructor);

    boolean isClassConstructor(TypeConstructorMarker constructor);

    /**
     * Returns the lower end of a flexible type's range; upperBound returns the other end.
     */
    SimpleTypeMarker lowerBound(FlexibleTypeMarker type);

    Collection possibleIntegerTypes(RigidTypeMarker type);

    boolean isStubType(RigidTypeMarker type);

    CaptureStatus captureStatus(CapturedTypeMarker type);

    /**
     * A definitely-not-null type wraps another type; this returns the wrapped one, as
     * originalIfDefinitelyNotNull does for a rigid type.
     */
    SimpleTypeMarker original(DefinitelyNotNullTypeMarker type);

    boolean isMarkedNullable(KotlinTypeMarker type);

    void checkRigidType(RigidTypeMarker type);

    TypeArgumentListMarker capturedArguments(RigidTypeMarker type);

    /**
     * Returns the type with its nullability set to the given flag.
     */
    SimpleTypeMarker withNullability(RigidTypeMarker type, boolean nullable);

    TypeVariance argumentVariance(TypeArgumentMarker argument);

    boolean isSingleClassifierType(RigidTypeMarker type);

    KotlinTypeMarker unwrap(KotlinTypeMarker type);

    KotlinTypeMarker argumentType(TypeArgumentMarker argument);

    /**
     * Counts the constructor's type parameters; getParameter takes an index counted against this
     * number.
     */
    int parametersCount(TypeConstructorMarker constructor);

    boolean hasBoundConstructor(TypeParameterMarker parameter, TypeConstructorMarker constructor);

    /**
     * Pairs with lowerBoundIfFlexible to read both ends of a type that may be flexible.
     */
    SimpleTypeMarker upperBoundIfFlexible(KotlinTypeMarker type);

    TypeConstructorMarker typeConstructor(RigidTypeMarker type);

    boolean isPrimitiveType(RigidTypeMarker type);

    CapturedTypeMarker asCapturedType(RigidTypeMarker type);

    boolean isNothingType(RigidTypeMarker type);

    /**
     * Builds the captured form of a type's arguments, tagged with the given status, which
     * captureStatus later reports.
     */
    SimpleTypeMarker captureFromArguments(RigidTypeMarker type, CaptureStatus status);

    KotlinTypeMarker intersectTypes(ArrayList types);

    FlexibleTypeMarker flexibility(KotlinTypeMarker type);

    TypeParameterMarker getParameter(TypeConstructorMarker constructor, int index);

    /**
     * argumentsCount pairs with argumentOf on the same type, as size pairs with argumentAt on an
     * argument list from capturedArguments or asArgumentList.
     */
    int argumentsCount(KotlinTypeMarker type);

    boolean areEqualConstructors(TypeConstructorMarker first, TypeConstructorMarker second);

    boolean isOldCapturedType(CapturedTypeMarker type);

    boolean identicalArguments(RigidTypeMarker first, RigidTypeMarker second);

    boolean isNullableType(KotlinTypeMarker type);

    boolean isMarkedNullableRigid(RigidTypeMarker type);

    int size(TypeArgumentListMarker list);

    TypeArgumentMarker getArgument(RigidTypeMarker type, int index);

    boolean isStarProjection(TypeArgumentMarker argument);

    TypeArgumentListMarker asArgumentList(RigidTypeMarker type);

    FlexibleTypeMarker asFlexibleType(KotlinTypeMarker type);

    void checkType(KotlinTypeMarker type);

    TypeConstructorMarker typeConstructorOf(KotlinTypeMarker type);

    boolean isDenotable(TypeConstructorMarker constructor);

    boolean isIntersection(TypeConstructorMarker constructor);

    void checkSimpleType(RigidTypeMarker type);

    boolean isIntegerLiteralConstructor(TypeConstructorMarker constructor);

    CapturedTypeConstructorMarker capturedConstructor(CapturedTypeMarker type);

    boolean isProjectionNotNull(CapturedTypeMarker type);

    TypeVariance parameterVariance(TypeParameterMarker parameter);

    boolean isAnyConstructor(TypeConstructorMarker constructor);

    boolean isIntegerLiteralType(RigidTypeMarker type);

    TypeArgumentMarker argumentAt(TypeArgumentListMarker list, int index);

    SimpleTypeMarker lowerBoundIfFlexible(KotlinTypeMarker type);

    boolean isNothingConstructor(TypeConstructorMarker constructor);

    TypeArgumentMarker asTypeArgument(KotlinTypeMarker source);

    RigidTypeMarker originalIfDefinitelyNotNull(RigidTypeMarker type);

    boolean isFinalClassConstructor(TypeConstructorMarker constructor);

    TypeArgumentMarker argumentOf(KotlinTypeMarker type, int index);

    void checkConstructor(RigidTypeMarker type, TypeConstructorMarker constructor);

    boolean isErrorType(KotlinTypeMarker type);

    /**
     * Builds a flexible type from its two bounds, the reverse of lowerBound and upperBound.
     */
    KotlinTypeMarker createFlexibleType(RigidTypeMarker lower, RigidTypeMarker upper);

    SimpleTypeMarker upperBound(FlexibleTypeMarker type);

    KotlinTypeMarker normalized(KotlinTypeMarker type);

    SimpleTypeMarker asSimpleType(KotlinTypeMarker type);

    KotlinTypeMarker lowerType(CapturedTypeMarker type);

    DefinitelyNotNullTypeMarker asDefinitelyNotNullType(RigidTypeMarker type);
}
