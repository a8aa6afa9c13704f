/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public interface DrawCanvas {
    void save();

    void restore();

    void clipRect(float left, float top, float right, float bottom, int clipOp);
}
