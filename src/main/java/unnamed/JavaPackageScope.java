/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The scope of a JavaPackagePart. */
public class JavaPackageScope {
    public PackageClassScope javaScope;
}
