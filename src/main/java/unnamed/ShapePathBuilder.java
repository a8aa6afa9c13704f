/*
 * Builds the outline Path of a rectangle whose four corners and four edges each come from the
 * ShapeAppearanceModel. The first pass builds each corner shape at the origin and derives two
 * transforms: one that places the corner on the bounds, and one that starts the next edge where
 * that corner ends. The second pass walks the corners in order, joining each one and then the edge
 * to the next corner. Edges that meet a corner, or are forced to, go into edgePath and are unioned
 * in at the end. All work reuses scratch fields, so one builder must not run two builds at once.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.BitSet;

public final class ShapePathBuilder {

    public final boolean useCornerClip = true;

    /**
     * The index order is 0 top-right, 1 bottom-right, 2 bottom-left, 3 top-left, fixed by the
     * anchor points chosen in buildPath.
     */
    public final ShapePath[] cornerTreatments = new ShapePath[4];
    public final Matrix[] cornerTransforms = new Matrix[4];
    public final Matrix[] edgeTransforms = new Matrix[4];

    public final PointF tempPoint = new PointF();

    public final Path edgePath = new Path();
    public final Path clipPath = new Path();
    public final ShapePath tempCornerTreatment = new ShapePath();

    public final float[] tempCoords = new float[2];
    public final float[] tempEdgeCoords = new float[2];

    public final Path tempCornerPath = new Path();
    public final Path tempIntersectPath = new Path();

    public ShapePathBuilder() {
        for (int i = 0; i < 4; i++) {
            cornerTreatments[i] = new ShapePath();
            cornerTransforms[i] = new Matrix();
            edgeTransforms[i] = new Matrix();
        }
    }

    public void buildPath(
            ShapeAppearanceModel model,
            float interpolation,
            RectF bounds,
            ColumnAdapter debugListener,
            Path path
    ) {
        path.rewind();
        edgePath.rewind();
        clipPath.rewind();
        clipPath.addRect(bounds, Path.Direction.CW);
        for (int i = 0; i < 4; i++) {
            CornerSizing cornerSize = getCornerSizeForIndex(model, i);
            CornerTreatment cornerTreatment = getCornerTreatmentForIndex(model, i);
            cornerTreatment.buildCornerPath(cornerTreatments[i], interpolation, cornerSize.sizeFor(bounds));

            // Each corner turns a quarter more than the last: i = 0, 1, 2, 3 give 90, 180, 270 and
            // 0 degrees.
            int rotation = (i + 1) % 4 * 90;

            cornerTransforms[i].reset();
            tempPoint.set(bounds.right, bounds.top);

            if (i == 1) {
                tempPoint.set(bounds.right, bounds.bottom);
            } else if (i == 2) {
                tempPoint.set(bounds.left, bounds.bottom);
            } else if (i == 3) {
                tempPoint.set(bounds.left, bounds.top);
            }

            cornerTransforms[i].setTranslate(tempPoint.x, tempPoint.y);
            cornerTransforms[i].preRotate(rotation);

            ShapePath shapePath = cornerTreatments[i];
            tempCoords[0] = shapePath.c;
            tempCoords[1] = shapePath.d;

            // The corner's c,d pair, mapped to view space, becomes the origin of the edge
            // transform, which shares the corner's rotation.
            cornerTransforms[i].mapPoints(tempCoords);

            edgeTransforms[i].reset();
            edgeTransforms[i].setTranslate(tempCoords[0], tempCoords[1]);
            edgeTransforms[i].preRotate(rotation);
        }

        for (int i = 0; i < 4; i++) {
            ShapePath shapePath = cornerTreatments[i];
            tempCoords[0] = shapePath.a;
            tempCoords[1] = shapePath.b;

            cornerTransforms[i].mapPoints(tempCoords);

            // The first corner starts the path. Each later corner joins with a straight line to
            // its mapped a,b pair.
            if (i == 0) {
                path.moveTo(tempCoords[0], tempCoords[1]);
            } else {
                path.lineTo(tempCoords[0], tempCoords[1]);
            }

            cornerTreatments[i].c(cornerTransforms[i], path);
            // The matrix and operation list are copied into the record because cornerTransforms
            // and the ShapePath are reused on the next build.
            if (debugListener != null) {
                ShapePath cornerPath = cornerTreatments[i];
                Matrix matrix = cornerTransforms[i];
                ShadowDrawable drawable = (ShadowDrawable) debugListener.value;
                BitSet flags = drawable.shadowFlags;
                flags.set(i, false);
                cornerPath.b(cornerPath.f);
                Matrix matrixCopy = new Matrix(matrix);
                ArrayList operations = new ArrayList<>(cornerPath.h);
                ShadowRecord record = new ShadowRecord(operations, matrixCopy);
                drawable.cornerShadowOps[i] = record;
            }

            int nextIndex = (i + 1) % 4;
            ShapePath shapePath2 = cornerTreatments[i];
            tempCoords[0] = shapePath2.c;
            tempCoords[1] = shapePath2.d;

            cornerTransforms[i].mapPoints(tempCoords);

            ShapePath shapePath3 = cornerTreatments[nextIndex];
            float nextStartX = shapePath3.a;
            float[] edgeCoords = tempEdgeCoords;
            edgeCoords[0] = nextStartX;
            edgeCoords[1] = shapePath3.b;
            cornerTransforms[nextIndex].mapPoints(edgeCoords);

            // The edge length is the gap from this corner's end to the next corner's start, less
            // 0.001 and never below zero, so ends at (90, 0) and (100, 10) give about 14.141.
            float v = (float) Math.hypot(tempCoords[0] - tempEdgeCoords[0], tempCoords[1] - tempEdgeCoords[1]);
            float edgeLength = Math.max(v - 0.001f, 0.0f);

            ShapePath shapePath4 = cornerTreatments[i];
            tempCoords[0] = shapePath4.c;
            tempCoords[1] = shapePath4.d;

            cornerTransforms[i].mapPoints(tempCoords);

            float interpolation2 = 0.0f;
            // Corners 1 and 3 use the horizontal distance from the bounds centre to the corner
            // end, and 0 and 2 use the vertical one.
            if (i == 1 || i == 3) {
                interpolation2 = Math.abs(bounds.centerX() - tempCoords[0]);
            } else {
                interpolation2 = Math.abs(bounds.centerY() - tempCoords[1]);
            }

            tempCornerTreatment.e(0.0f, 0.0f, 270.0f, 0.0f);
            // Edge treatment by index: 0 uses model.j, 1 model.k, 2 model.l, 3 model.i.
            ModelMapper edgeInnerSideTreatment = i != 1 ? (i != 2 ? (i != 3 ? model.j : model.i) : model.l) : model.k;
            edgeInnerSideTreatment.drawPoint(edgeLength, interpolation2, interpolation, tempCornerTreatment);

            tempCornerPath.reset();
            tempCornerTreatment.c(edgeTransforms[i], tempCornerPath);

            // Clipped edges subtract the bounds rectangle and are drawn into edgePath from their
            // own start point. All other edges join the main path directly.
            if (useCornerClip && (edgeInnerSideTreatment.forcesIntersection() || hasIntersection(tempCornerPath, i) || hasIntersection(tempCornerPath, nextIndex))) {
                tempCornerPath.op(tempCornerPath, clipPath, Path.Op.DIFFERENCE);
                tempCoords[0] = tempCornerTreatment.a;
                tempCoords[1] = tempCornerTreatment.b;
                edgeTransforms[i].mapPoints(tempCoords);
                edgePath.moveTo(tempCoords[0], tempCoords[1]);
                tempCornerTreatment.c(edgeTransforms[i], edgePath);
            } else {
                tempCornerTreatment.c(edgeTransforms[i], path);
            }

            // Edge records use shadow flags 4 to 7, which follow the four corner flags.
            if (debugListener != null) {
                Matrix matrix = edgeTransforms[i];
                ShadowDrawable drawable = (ShadowDrawable) debugListener.value;
                drawable.shadowFlags.set(i + 4, false);
                tempCornerTreatment.b(tempCornerTreatment.f);
                Matrix matrixCopy = new Matrix(matrix);
                ArrayList operations = new ArrayList<>(tempCornerTreatment.h);
                ShadowRecord record = new ShadowRecord(operations, matrixCopy);
                drawable.edgeShadowOps[i] = record;
            }
        }

        path.close();
        edgePath.close();

        if (!edgePath.isEmpty()) {
            path.op(edgePath, Path.Op.UNION);
        }
    }

    public final CornerSizing getCornerSizeForIndex(ShapeAppearanceModel model, int index) {
        // Corner size by index: 0 uses model.f, 1 g, 2 h, 3 e.
        return index != 1 ? (index != 2 ? (index != 3 ? model.f : model.e) : model.h) : model.g;
    }

    public final CornerTreatment getCornerTreatmentForIndex(ShapeAppearanceModel model, int index) {
        // Corner treatment by index: 0 uses model.b, 1 c, 2 d, 3 a.
        return index != 1 ? (index != 2 ? (index != 3 ? model.b : model.a) : model.d) : model.c;
    }

    public final boolean hasIntersection(Path pathToIntersect, int cornerIndex) {
        // Draws the corner at cornerIndex and intersects pathToIntersect with it in place, so the
        // caller's path afterwards holds only the overlap.
        tempIntersectPath.reset();
        cornerTreatments[cornerIndex].c(cornerTransforms[cornerIndex], tempIntersectPath);
        RectF bounds = new RectF();
        pathToIntersect.computeBounds(bounds, true);
        tempIntersectPath.computeBounds(bounds, true);
        pathToIntersect.op(tempIntersectPath, Path.Op.INTERSECT);
        pathToIntersect.computeBounds(bounds, true);
        return !bounds.isEmpty() || (bounds.width() > 1.0f && bounds.height() > 1.0f);
    }
}
