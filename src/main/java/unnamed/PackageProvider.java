/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Provides packages, created lazily in its storage. */
public class PackageProvider {
    public Object storage;
}
