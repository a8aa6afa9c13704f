/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

/** The operations that ModelMapper provides for its callers, in one interface. */
public interface TypeSystemOps {
    /**
     * The only member here declaring a checked exception, so each caller must catch or rethrow
     * IOException.
     */
    Object fetchBundle(RpcResult result) throws IOException;

    Collection listSupertypes(TypeConstructorModel typeConstructor);

    boolean isInlineClass(TypeConstructorModel typeConstructor);

    SimpleTypeModel expandTypeAlias(FlexibleTypeModel flexibleType);

    Collection collectDescriptors(KotlinTypeModel kotlinType);

    boolean isFunctionType(KotlinTypeModel kotlinType);

    Collection listFunctions(ClassDescriptorModel classDescriptor);

    TypeAttributeSet toArrayType(ModelType modelType);

    SimpleTypeModel expandClassifier(ClassifierInfo classifierInfo);

    boolean isNullableType(TypeBase typeBase);

    /**
     * Returns nothing, so any effect shows only in the argument, the implementation's state, or a
     * thrown exception.
     */
    void initializeType(KotlinTypeModel kotlinType);

    Collection listProperties(ClassDescriptorModel classDescriptor);

    TypeScope getTypeScope(KotlinTypeModel kotlinType);

    SimpleTypeModel makeNullable(KotlinTypeModel kotlinType, boolean markNotNull);

    ProjectionKind toProjection(TypeProjectionModel typeProjection);

    boolean isUnitType(KotlinTypeModel receiver);

    UnwrappedTypeModel toUnwrappedType(TypeBase typeBase);

    UnwrappedTypeModel toTypeProjection(TypeProjectionModel typeProjection);

    int countTypeArguments(TypeConstructorModel typeConstructor);

    boolean isSameTypeConstructor(TypeParameterModel typeParameter, TypeConstructorModel typeConstructor);

    SimpleTypeModel lowerBoundOf(TypeBase receiver);

    TypeConstructorInfo getConstructorInfo(KotlinTypeModel kotlinType);

    boolean isNothingType(KotlinTypeModel receiver);

    ModelType getTypeParameter(KotlinTypeModel kotlinType);

    boolean isStubType(KotlinTypeModel receiver);

    SimpleTypeModel applyAnnotations(KotlinTypeModel kotlinType, TypeAttributeSet attributes);

    /**
     * Takes a raw ArrayList, so the compiler checks none of its elements; the raw Collection and
     * Iterable results here are likewise unchecked.
     */
    UnwrappedTypeModel intersectTypes(ArrayList arrayList);

    /**
     * Object in and out: callers cast the result themselves, and a wrong cast fails only at run
     * time with ClassCastException.
     */
    Object apply(Object obj);

    Object convert(Object obj);

    /**
     * Returns a primitive float, so the result can never be null.
     */
    float getZeroValue();

    TypeClassifierModel getClassDescriptor(TypeBase typeBase);

    boolean isValidSupertype(ClassDescriptorModel classDescriptor, SupertypeCheckContext supertypeCheckContext);

    /**
     * Declares no bound on i; the valid range of positions is left to implementations.
     */
    TypeParameterModel getTypeArgument(TypeConstructorModel typeConstructor, int i);

    int typeArgumentCount(TypeBase typeBase);

    boolean isEqualTypeConstructor(TypeConstructorModel receiver, TypeConstructorModel other);

    boolean isPrimitiveArray(ModelType receiver);

    boolean areEqualTypes(KotlinTypeModel receiver, KotlinTypeModel other);

    Collection listConstructors(ClassDescriptorModel classDescriptor);

    boolean isArrayType(TypeBase receiver);

    boolean isDenotable(KotlinTypeModel receiver);

    /**
     * Shares its receiver type with getTypeArgumentAt below, which takes an index into the same
     * kind of list.
     */
    int argumentCount(TypeArgumentList receiver);

    TypeProjectionModel getArgument(KotlinTypeModel receiver, int i);

    /**
     * Returns Iterable rather than Collection, so callers get iteration only, with no size or
     * contains.
     */
    Iterable getSupertypes(Object obj);

    boolean isMarkedNullable(TypeProjectionModel typeProjection);

    TypeArgumentList getCapturedType(KotlinTypeModel kotlinType);

    FlexibleTypeModel getLowerBound(TypeBase typeBase);

    void checkFlexible(TypeBase typeBase);

    TypeConstructorInfo getUpperBound(TypeBase receiver);

    boolean isCapturedType(TypeConstructorModel typeConstructor);

    boolean isNotNullType(TypeConstructorModel typeConstructor);

    void markNotNull(KotlinTypeModel kotlinType);

    boolean isDynamicType(TypeConstructorModel typeConstructor);

    SignatureType getSignature(ModelType modelType);

    boolean isTypeAlias(ModelType modelType);

    ProjectionKind getVarianceProjection(TypeParameterModel receiver);

    boolean isNullableCheck(TypeConstructorModel typeConstructor);

    boolean isFlexibleType(KotlinTypeModel receiver);

    TypeProjectionModel getTypeArgumentAt(TypeArgumentList receiver, int index);

    SimpleTypeModel getDeclarationType(TypeBase typeBase);

    boolean isDefinitelyNotNull(TypeConstructorModel typeConstructor);

    TypeProjectionModel createProjection(ProjectionParameter returnedArgument);

    KotlinTypeModel lowerIfFlexible(KotlinTypeModel receiver);

    boolean isErrorType(TypeConstructorModel typeConstructor);

    TypeProjectionModel getArgumentAt(TypeBase typeBase, int index);

    Collection listFunctionsByName(NameModel name, ClassDescriptorModel classDescriptor);

    /**
     * Returns nothing, so results come back only through the caller-owned arrays; the caller must
     * allocate outPosition before the call.
     */
    void arrangeLayout(LayoutInfo layoutInfo, int maxWidth, int[] widths, ReadingDirection layoutDirection, int[] outPosition);

    void recordSubtype(KotlinTypeModel type, TypeConstructorModel typeConstructor);

    boolean isFlexibleMismatch(UnwrappedTypeModel unwrappedType);

    UnwrappedTypeModel createIntersection(KotlinTypeModel first, KotlinTypeModel second);

    SimpleTypeModel getFlexibleBounds(FlexibleTypeModel flexibleType);

    TypeBase approximateType(TypeBase typeBase);

    boolean isJsonContentType(HttpContentType contentType);

    Object provideExecutor(DependencyContainer componentContainer);

    SimpleTypeModel getFlexibleUpperBound(TypeBase typeBase);

    /**
     * Takes both bounds as separate arguments, plus a string id and a proto, and returns them
     * joined as one result.
     */
    FlexibleTypeResult createFlexibleType(ProtoType proto, String flexibleId, SimpleTypeModel lowerBound, SimpleTypeModel upperBound);

    UnwrappedTypeModel toFlexibleArray(ModelType typeInfo);

    ClassifierInfo getClassifierInfo(KotlinTypeModel kotlinType);
}
