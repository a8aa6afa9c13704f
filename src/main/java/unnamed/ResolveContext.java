/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A resolution context: components, a type-parameter resolver and default qualifiers. */
public class ResolveContext {
    public final Object components;
    public final TypeParameterResolver typeParameterResolver;
    public final Object qualifiers;

    public ResolveContext(Components components, TypeParameterResolver typeParameterResolver, QualifierProvider qualifiers) {
        this.components = components;
        this.typeParameterResolver = typeParameterResolver;
        this.qualifiers = qualifiers;
    }
}
