/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The fixup operations to realize, and those still pending. */
public class FixupOperations {
    public Operations operations;
    public Operations pendingOperations;
}
