/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A package fragment with its scope and lazily loaded binary classes. */
public class JavaPackagePart {
    public static final Object[] PROPERTIES = new Object[1];
    public JavaPackageScope packageScope;
    public Object binaryClasses;
}
