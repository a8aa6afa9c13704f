/* A Compose UI internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class InputHandler extends CompositeNode {
    public boolean focused;

    public void applySemantics(SemanticsScope scope) {
    }
}
