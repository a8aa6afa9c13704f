/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A type parameter resolved lazily. */
public class LazyTypeParameter {
    public final ResolveContext context;
    public final TypeParameterNode parameter;
    public final int index;
    public final AnnotatedOwner owner;

    public LazyTypeParameter(ResolveContext context, TypeParameterNode parameter, int index, AnnotatedOwner owner) {
        this.context = context;
        this.parameter = parameter;
        this.index = index;
        this.owner = owner;
    }
}
