/* A Compose UI internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class FocusRecorder extends CompositeNode {
    public FocusTarget target;
    public FocusRequest currentRequest;

    /** Hands the interaction to the target. */
    public void emit(FocusTarget target, Object interaction) {
        target.emit(interaction);
    }
}
