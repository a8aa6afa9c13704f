/* A library internal of the shrunk build (type-system helpers and Kotlin checks), declared with the members that unnamed files call. */
package unnamed;

import java.util.Collection;

/**
 * Static helpers on a class that cannot be instantiated. Three of them pass straight through to
 * Kotlin's Intrinsics null checks. asSimpleType, asFlexible and flexibleLowerBound turn an Object
 * into a type model with an instanceof test instead of a cast, so a value of the wrong kind gives
 * null rather than a ClassCastException.
 */
public final class CoreUtils {
    /**
     * The constructor is private, so no instance can be made and every member is used statically.
     */
    private CoreUtils() {}

    /**
     * Delegates to Intrinsics.checkNotNullParameter. A null value throws, and the message names
     * the parameter given as name. A non-null value returns with no other effect, so the call only
     * guards and never changes its argument.
     */
    public static void checkNotNullParameter(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    /**
     * Works like the parameter check, but for the result of an expression. The expression string
     * is the source text that the Kotlin error message quotes when value is null, so it should
     * match the call site for the message to make sense.
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * The no-message form of Intrinsics.checkNotNull. A null value throws with no name or
     * expression in the message. Any other value returns and nothing is changed.
     */
    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static Collection supertypesOf(Object typeConstructor) {
        throw new UnsupportedOperationException();
    }

    public static boolean isInlineClassType(Object typeConstructor) {
        throw new UnsupportedOperationException();
    }

    public static SimpleTypeModel expandFlexible(Object flexibleType) {
        throw new UnsupportedOperationException();
    }

    public static Collection collectDescriptorsOf(Object context, Object type) {
        throw new UnsupportedOperationException();
    }

    public static boolean isFunctionTypeOf(Object type) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the argument as a SimpleTypeModel when it is one, and null otherwise. A null
     * argument also gives null, because instanceof is false for null. For example, passing a
     * FlexibleTypeModel that is not also a SimpleTypeModel returns null, so the caller has to
     * reach the simple form through flexibleLowerBound instead.
     */
    public static SimpleTypeModel asSimpleType(Object type) {
        return type instanceof SimpleTypeModel ? (SimpleTypeModel) type : null;
    }

    public static SimpleTypeModel makeNullableType(Object type, boolean nullable) {
        throw new UnsupportedOperationException();
    }

    public static TypeAttributeSet arrayTypeOf(Object type) {
        throw new UnsupportedOperationException();
    }

    public static SimpleTypeModel expandClassifierType(Object classifier) {
        throw new UnsupportedOperationException();
    }

    public static ClassifierInfo classifierInfoOf(Object type) {
        throw new UnsupportedOperationException();
    }

    public static void initializeTypeOf(Object type) {
        throw new UnsupportedOperationException();
    }

    public static TypeScope createTypeScope(Object context, Object type) {
        throw new UnsupportedOperationException();
    }

    public static ProjectionKind toProjectionType(Object projection) {
        throw new UnsupportedOperationException();
    }

    public static boolean isNotNullType(Object typeConstructor) {
        throw new UnsupportedOperationException();
    }

    public static TypeConstructorInfo typeConstructorOf(Object type) {
        throw new UnsupportedOperationException();
    }

    public static UnwrappedTypeModel unwrapType(Object type) {
        throw new UnsupportedOperationException();
    }

    public static UnwrappedTypeModel toUnwrappedProjection(Object projection) {
        throw new UnsupportedOperationException();
    }

    public static int argumentCountOf(Object typeConstructor) {
        throw new UnsupportedOperationException();
    }

    public static boolean sameConstructor(Object first, Object second) {
        throw new UnsupportedOperationException();
    }

    /**
     * Uses the same instanceof narrowing for flexible types. Null, and any object that is not a
     * FlexibleTypeModel, give null, so callers must check the result before using it.
     */
    public static FlexibleTypeModel asFlexible(Object type) {
        return type instanceof FlexibleTypeModel ? (FlexibleTypeModel) type : null;
    }

    /**
     * Reads the lowerBound field only after an instanceof test. A null argument or any other kind
     * of object gives null instead of throwing. For example, a SimpleTypeModel that is not
     * flexible returns null, not itself, so a caller that wants "the type, or its lower bound" has
     * to fall back to the argument on its own.
     */
    public static SimpleTypeModel flexibleLowerBound(Object flexibleType) {
        return flexibleType instanceof FlexibleTypeModel ? ((FlexibleTypeModel) flexibleType).lowerBound : null;
    }

    public static ModelType typeOf(Object context, Object type) {
        throw new UnsupportedOperationException();
    }

    public static boolean isNullable(Object type) {
        throw new UnsupportedOperationException();
    }

    public static boolean hasNullabilityMark(Object type) {
        throw new UnsupportedOperationException();
    }

    public static SimpleTypeModel applyAttributes(Object type, Object attributes) {
        throw new UnsupportedOperationException();
    }

    public static TypeClassifierModel classifierOf(Object type) {
        throw new UnsupportedOperationException();
    }

    public static TypeParameterModel typeArgumentVariance(Object typeConstructor, int index) {
        throw new UnsupportedOperationException();
    }

    public static int argumentsCount(Object type) {
        throw new UnsupportedOperationException();
    }

    public static boolean sameTypeConstructor(Object first, Object second) {
        throw new UnsupportedOperationException();
    }

    public static boolean areSameTypes(Object first, Object second) {
        throw new UnsupportedOperationException();
    }

    public static boolean isDenotable(Object type) {
        throw new UnsupportedOperationException();
    }

    public static TypeProjectionModel typeAt(Object type, int index) {
        throw new UnsupportedOperationException();
    }

    public static boolean isMarkedNullable(Object type) {
        throw new UnsupportedOperationException();
    }

    public static TypeArgumentList capturedTypeOf(Object type) {
        throw new UnsupportedOperationException();
    }

    public static boolean isCapturedTypeConstructor(Object typeConstructor) {
        throw new UnsupportedOperationException();
    }

    public static void markNotNullCheck(Object type) {
        throw new UnsupportedOperationException();
    }

    public static boolean isDynamic(Object typeConstructor) {
        throw new UnsupportedOperationException();
    }

    public static SignatureType signatureOf(Object type) {
        throw new UnsupportedOperationException();
    }

    public static boolean isTypeAliasType(Object type) {
        throw new UnsupportedOperationException();
    }

    public static boolean isErrorCheck(Object typeConstructor) {
        throw new UnsupportedOperationException();
    }

    public static boolean isDefinitelyNotNullType(Object typeConstructor) {
        throw new UnsupportedOperationException();
    }

    public static TypeProjectionModel projectionOf(Object argument) {
        throw new UnsupportedOperationException();
    }

    public static UnwrappedTypeModel createIntersectionType(Object context, Object first, Object second) {
        throw new UnsupportedOperationException();
    }

    public static TypeBase approximateFlexibleType(Object context, Object type) {
        throw new UnsupportedOperationException();
    }

    public static UnwrappedTypeModel toFlexibleArrayType(Object type) {
        throw new UnsupportedOperationException();
    }
}
