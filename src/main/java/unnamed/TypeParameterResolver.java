/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Resolves type parameters of an owner by their index. */
public class TypeParameterResolver {
    public Object indices;
    public Object context;
    public Object owner;
    public int indexOffset;
}
