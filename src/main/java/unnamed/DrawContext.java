/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public abstract class DrawContext {
    /** A DrawTransform, whose context is this draw context. */
    public Object transform;

    public abstract long getSize();

    public abstract void setSize(long size);

    public abstract DrawCanvas getCanvas();
}
