/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public abstract class DrawContentScope {
    public CanvasDrawScope drawScope;

    /** Draws the content this scope wraps. */
    public abstract void drawContent();
}
