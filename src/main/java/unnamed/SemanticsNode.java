/* A Compose UI internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public interface SemanticsNode {
    void applySemantics(SemanticsScope scope);

    boolean shouldClearDescendants();

    boolean shouldMergeDescendants();

    /** Asks for the semantics of the node to be computed again; no semantics owner is part of the build. */
    static void invalidateSemantics(SemanticsNode node) {
    }
}
