/*
 * Builds Kotlin reflection error placeholders: error scopes, error type constructors and error
 * types, plus shared constants created once at class load. Each factory checks its arguments for
 * null and copies the format parameters before handing them on. createErrorTypeFor chains the
 * factories: it builds a constructor from the kind, then a type whose member scope is an
 * error-type scope named after that constructor. isErrorType recognises descriptors that belong to
 * these placeholders.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorClassDescriptor;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorEntity;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorPropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScope;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScopeKind;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;
import kotlin.reflect.jvm.internal.impl.types.error.ThrowingScope;

public final class ErrorTypeFactory {
    public static final ErrorTypeFactory INSTANCE = new ErrorTypeFactory();
    public static final ErrorModuleDescriptor ERROR_SCOPE = ErrorModuleDescriptor.INSTANCE;
    public static final ErrorClassDescriptor ERROR_TYPE;
    public static final ErrorType CYCLIC_SUPERTYPES_TYPE;
    public static final ErrorType ERROR_PROPERTY_TYPE;
    public static final Set KNOWN_ERROR_CLASSES;

    static {
        // Formats the error-class debug text with the single argument "unknown class" and wraps
        // the result as a special Name for the shared error class descriptor.
        ERROR_TYPE = new ErrorClassDescriptor(Name.special(String.format(ErrorEntity.ERROR_CLASS.getDebugText(), Arrays.copyOf(new Object[]{"unknown class"}, 1))));
        // These run after ERROR_TYPE and ERROR_SCOPE are set, and each builds a type with no
        // format parameters and an empty list through createErrorTypeFor.
        CYCLIC_SUPERTYPES_TYPE = createErrorTypeFor(ErrorTypeKind.CYCLIC_SUPERTYPES);
        ERROR_PROPERTY_TYPE = createErrorTypeFor(ErrorTypeKind.ERROR_PROPERTY_TYPE);
        KNOWN_ERROR_CLASSES = SetsKt.setOf(new ErrorPropertyDescriptor());
    }

    /**
     * With throwing set, a ThrowingScope is returned; otherwise a plain ErrorScope. Each
     * copies formatParams, so later changes to the caller's array do not reach the scope.
     */
    public static final ErrorScope createError(ErrorScopeKind kind, boolean throwing, String... formatParams) {
        ErrorScope scope;
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(formatParams, "formatParams");
        if (throwing) {
            String[] copyOf = Arrays.copyOf(formatParams, formatParams.length);
            Intrinsics.checkNotNullParameter(copyOf, "formatParams");
            String[] copyOf2 = Arrays.copyOf(copyOf, copyOf.length);
            scope = new ThrowingScope(kind, copyOf2);
        } else {
            String[] copyOf3 = Arrays.copyOf(formatParams, formatParams.length);
            scope = new ErrorScope(kind, copyOf3);
        }
        return scope;
    }

    /**
     * Always yields a plain, non-throwing ErrorScope; the varargs are copied here, and createError
     * copies them again.
     */
    public static final ErrorScope createErrorWithKind(ErrorScopeKind kind, String... formatParams) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        return createError(kind, false, Arrays.copyOf(formatParams, formatParams.length));
    }

    /**
     * Passes an empty list and a constructor built from the same parameters. Each hop receives its
     * own copy of formatParams, so the caller's array is never shared.
     */
    public static final ErrorType createErrorTypeFor(ErrorTypeKind kind, String... formatParams) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        EmptyList emptyLists = EmptyList.INSTANCE;
        String[] copyOf = Arrays.copyOf(formatParams, formatParams.length);
        Intrinsics.checkNotNullParameter(copyOf, "formatParams");
        return createErrorTypeScoped(kind, emptyLists, createErrorConstructor(kind, Arrays.copyOf(copyOf, copyOf.length)), Arrays.copyOf(copyOf, copyOf.length));
    }

    public static ErrorTypeConstructor createErrorConstructor(ErrorTypeKind kind, String... formatParams) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(formatParams, "formatParams");
        return new ErrorTypeConstructor(kind, Arrays.copyOf(formatParams, formatParams.length));
    }

    public static ErrorType createErrorTypeScoped(ErrorTypeKind kind, List list, TypeConstructor constructor, String... formatParams) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(formatParams, "formatParams");
        // The type's member scope is an ERROR_TYPE_SCOPE scope whose only format parameter is the
        // constructor's toString(); list and the constructor pass through unchanged.
        return new ErrorType(constructor, createErrorWithKind(ErrorScopeKind.ERROR_TYPE_SCOPE, constructor.toString()), kind, list, false, Arrays.copyOf(formatParams, formatParams.length));
    }

    /**
     * True for an error class descriptor, for a declaration whose direct container is one, or for
     * the shared error module itself; null gives false. Only the immediate container is checked,
     * so a declaration nested more deeply is not matched.
     */
    public static final boolean isErrorType(DeclarationDescriptor declaration) {
        return declaration != null && ((declaration instanceof ErrorClassDescriptor) || (declaration.getContainingDeclaration() instanceof ErrorClassDescriptor) || declaration == ERROR_SCOPE);
    }
}
