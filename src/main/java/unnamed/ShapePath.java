/* A library internal of the shrunk build (a shape outline's path segments), declared with the members that unnamed files call. */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public class ShapePath implements PathWriter {
    /** Start point of the outline. */
    public float a;
    public float b;
    /** Current end point of the outline. */
    public float c;
    public float d;
    /** Shadow angle at the end of the outline. */
    public float f;
    /** Shadow operations recorded for the outline. */
    public final ArrayList h = new ArrayList();

    /** Line end points, in order, as pairs of x and y. */
    private final ArrayList<float[]> points = new ArrayList<>();

    /** Starts an empty outline at the given point with the given shadow angles. */
    public void e(float startX, float startY, float shadowStartAngle, float shadowSweepAngle) {
        a = startX;
        b = startY;
        c = startX;
        d = startY;
        f = (shadowStartAngle + shadowSweepAngle) % 360.0f;
        points.clear();
        h.clear();
    }

    /** Adds a straight segment from the current end point to (x, y). */
    @Override
    public void moveTo(float x, float y) {
        points.add(new float[] {x, y});
        c = x;
        d = y;
    }

    /** Appends the segments, mapped by the matrix, to the path. */
    public void c(Matrix transform, Path path) {
        float[] point = new float[2];
        for (float[] p : points) {
            point[0] = p[0];
            point[1] = p[1];
            transform.mapPoints(point);
            path.lineTo(point[0], point[1]);
        }
    }

    /** Connects the shadow up to the given angle; no shadow operations are kept here, so it does nothing. */
    public void b(float angle) {
    }
}
