/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An editor's text, selection and composition. */
public class EditorValue {
    public final StyledText text;
    public final long selection;
    public final Object composition;

    public EditorValue(StyledText text, long selection, Object composition) {
        this.text = text;
        this.selection = selection;
        this.composition = composition;
    }
}
