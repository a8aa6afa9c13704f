/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.List;

/**
 * Each with-method returns a FunctionCopyBuilder, so settings can be chained in one expression
 * before buildFunction produces the FunctionDecl.
 */
public interface FunctionCopyBuilder {
    FunctionCopyBuilder withKind(CallableKind kind);

    /**
     * The list is a raw List, so the compiler does not check the type of the new parameters.
     */
    FunctionCopyBuilder withList(List newParameters);

    FunctionCopyBuilder withParameter(ParameterDecl parameter);

    /**
     * Ends the chain; the result reflects the with-calls made before it.
     */
    FunctionDecl buildFunction();

    FunctionCopyBuilder withOwner(ClassSymbol owner);

    /**
     * The with-methods that take no argument carry no value, so what each one sets comes from the
     * implementing builder.
     */
    FunctionCopyBuilder withModality();

    FunctionCopyBuilder withNullability();

    FunctionCopyBuilder withDefaults();

    FunctionCopyBuilder withAnnotations(AnnotationSet additionalAnnotations);

    FunctionCopyBuilder withVisibility(VisibilityLevel visibility);

    FunctionCopyBuilder withContext();

    FunctionCopyBuilder withReceiver(ReceiverDecl receiverParameter);

    FunctionCopyBuilder withValueParameters();

    FunctionCopyBuilder withType(ModuleEntry type);

    FunctionCopyBuilder withOriginal();

    FunctionCopyBuilder withName(SimpleName name);

    FunctionCopyBuilder withSubstitution();
}
