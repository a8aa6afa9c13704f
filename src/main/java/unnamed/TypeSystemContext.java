package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Type operations that type checking needs, declared as an interface so each implementation
 * supplies its own type representation.
 */
public interface TypeSystemContext {
    Collection supertypes(TypeConstructorModel constructor);

    boolean isClassConstructor(TypeConstructorModel constructor);

    /**
     * The lower and upper bounds split a flexible type into its two rigid ends.
     */
    SimpleTypeModel lowerBound(FlexibleTypeModel type);

    Collection possibleIntegerTypes(RigidTypeModel type);

    boolean isStubType(RigidTypeModel type);

    CaptureStatusModel captureStatus(CapturedTypeModel type);

    SimpleTypeModel original(DefinitelyNotNullTypeModel type);

    boolean isMarkedNullable(KotlinTypeModel type);

    void checkRigidType(RigidTypeModel type);

    CapturedArgumentsModel capturedArguments(RigidTypeModel type);

    /**
     * Returns a copy with the given nullability; the type passed in is not changed.
     */
    SimpleTypeModel withNullability(RigidTypeModel type, boolean nullable);

    VarianceModel argumentVariance(TypeArgumentModel argument);

    boolean isSingleClassifierType(RigidTypeModel type);

    UnwrappedTypeModel unwrap(KotlinTypeModel type);

    UnwrappedTypeModel argumentType(TypeArgumentModel argument);

    int parametersCount(TypeConstructorModel constructor);

    boolean hasBoundConstructor(TypeParameterModel parameter, TypeConstructorModel constructor);

    /**
     * Returns the upper bound for a flexible type and the type itself otherwise;
     * lowerBoundIfFlexible does the same with the lower bound.
     */
    SimpleTypeModel upperBoundIfFlexible(KotlinTypeModel type);

    TypeHeadModel typeConstructor(RigidTypeModel type);

    boolean isPrimitiveType(RigidTypeModel type);

    CapturedTypeModel asCapturedType(RigidTypeModel type);

    boolean isNothingType(RigidTypeModel type);

    /**
     * Captures type arguments with the given status and may return null when there is nothing to
     * capture.
     */
    SimpleTypeModel captureFromArguments(RigidTypeModel type, CaptureStatusModel status);

    UnwrappedTypeModel intersectTypes(ArrayList types);

    FlexibilityModel flexibility(KotlinTypeModel type);

    /**
     * Indexes run from 0 to parametersCount(constructor) - 1.
     */
    TypeParameterModel getParameter(TypeConstructorModel constructor, int index);

    int argumentsCount(KotlinTypeModel type);

    boolean areEqualConstructors(TypeConstructorModel first, TypeConstructorModel second);

    boolean isOldCapturedType(CapturedTypeModel type);

    /**
     * Compares type arguments position by position; the constructor is not compared.
     */
    boolean identicalArguments(RigidTypeModel first, RigidTypeModel second);

    boolean isNullableType(KotlinTypeModel type);

    boolean isMarkedNullableRigid(RigidTypeModel type);

    int size(ArgumentListModel list);

    /**
     * Indexes run from 0 to argumentsCount - 1.
     */
    TypeArgumentModel getArgument(RigidTypeModel type, int index);

    boolean isStarProjection(TypeArgumentModel argument);

    ArgumentListModel asArgumentList(RigidTypeModel type);

    FlexibleTypeModel asFlexibleType(KotlinTypeModel type);

    void checkType(KotlinTypeModel type);

    TypeHeadModel typeConstructorOf(KotlinTypeModel type);

    boolean isDenotable(TypeConstructorModel constructor);

    boolean isIntersection(TypeConstructorModel constructor);

    void checkSimpleType(RigidTypeModel type);

    boolean isIntegerLiteralConstructor(TypeConstructorModel constructor);

    CapturedConstructorModel capturedConstructor(CapturedTypeModel type);

    boolean isProjectionNotNull(CapturedTypeModel type);

    VarianceModel parameterVariance(TypeParameterModel parameter);

    boolean isAnyConstructor(TypeConstructorModel constructor);

    boolean isIntegerLiteralType(RigidTypeModel type);

    TypeArgumentModel argumentAt(ArgumentListModel list, int index);

    SimpleTypeModel lowerBoundIfFlexible(KotlinTypeModel type);

    boolean isNothingConstructor(TypeConstructorModel constructor);

    TypeArgumentModel asTypeArgument(ProjectionSourceModel source);

    /**
     * Unwraps a definitely-not-null type; any other type comes back unchanged.
     */
    RigidTypeModel originalIfDefinitelyNotNull(RigidTypeModel type);

    boolean isFinalClassConstructor(TypeConstructorModel constructor);

    TypeArgumentModel argumentOf(KotlinTypeModel type, int index);

    void checkConstructor(RigidTypeModel type, TypeConstructorModel constructor);

    boolean isErrorType(UnwrappedTypeModel type);

    /**
     * The lower bound is expected to be a subtype of the upper bound.
     */
    UnwrappedTypeModel createFlexibleType(RigidTypeModel lower, RigidTypeModel upper);

    SimpleTypeModel upperBound(FlexibleTypeModel type);

    KotlinTypeModel normalized(KotlinTypeModel type);

    SimpleTypeModel asSimpleType(KotlinTypeModel type);

    UnwrappedTypeModel lowerType(CapturedTypeModel type);

    DefinitelyNotNullTypeModel asDefinitelyNotNullType(RigidTypeModel type);
}
