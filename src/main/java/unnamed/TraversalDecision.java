/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** What a node tree traversal does after visiting a node. */
public enum TraversalDecision {
    ContinueTraversal,
    SkipSubtreeAndContinueTraversal,
    CancelTraversal
}
