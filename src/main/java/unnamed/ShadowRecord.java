/* A library internal of the shrunk build (a copy of a path's shadow operations with their matrix), declared with the members that unnamed files call. */
package unnamed;

import android.graphics.Matrix;

import java.util.ArrayList;

public class ShadowRecord {
    public final ArrayList operations;
    public final Matrix matrix;

    public ShadowRecord(ArrayList operations, Matrix matrix) {
        this.operations = operations;
        this.matrix = matrix;
    }
}
