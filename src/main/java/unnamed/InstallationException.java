/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An error of installation registration. */
public class InstallationException extends Exception {
    public InstallationException() {
        super();
    }
}
