/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Tells whether an installation's auth token has expired. */
public interface TokenChecker {
    boolean isTokenExpired(InstallationEntry entry);
}
