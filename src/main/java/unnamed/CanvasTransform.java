/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public interface CanvasTransform {
    void translate(float left, float top);

    void rotate(float degrees);

    void scale(float sx, float sy);
}
