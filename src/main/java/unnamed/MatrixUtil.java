/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class MatrixUtil {
    private MatrixUtil() {}

    /** A new 4x4 identity matrix, column-major. */
    public static float[] identity() {
        return new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    }
}
