/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The member scope of a lazily resolved class. */
public class ClassMemberScope {
    public final Object context;
    public final LazyClassDescriptor ownerDescriptor;
    public final Object sourceClass;
    public final boolean skipRefinement;
    public final Object mainScope;

    public ClassMemberScope(Object context, LazyClassDescriptor ownerDescriptor, Object sourceClass, boolean skipRefinement, Object mainScope) {
        this.context = context;
        this.ownerDescriptor = ownerDescriptor;
        this.sourceClass = sourceClass;
        this.skipRefinement = skipRefinement;
        this.mainScope = mainScope;
    }
}
