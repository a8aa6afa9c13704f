/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class LazyClassDescriptor {
    public Object context;
    public Object additionalType;
    public Object sourceClass;
    public Object memberScope;
}
