/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A text with its span styles, paragraph styles and annotations. */
public class StyledText {
    public final String text;
    public final Object spanStyles;
    public final Object paragraphStyles;
    public final Object annotations;

    public StyledText(String text, Object spanStyles, Object paragraphStyles, Object annotations) {
        this.text = text;
        this.spanStyles = spanStyles;
        this.paragraphStyles = paragraphStyles;
        this.annotations = annotations;
    }
}
