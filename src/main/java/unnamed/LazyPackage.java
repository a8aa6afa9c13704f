/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A package created lazily by its provider. */
public class LazyPackage {
    public final PackageProvider provider;
    public final QualifiedName fqName;
    public final Object storage;

    public LazyPackage(PackageProvider provider, QualifiedName fqName, Object storage) {
        this.provider = provider;
        this.fqName = fqName;
        this.storage = storage;
    }
}
