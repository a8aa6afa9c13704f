/*
 * Reads alpha, visibility, visibility mode and motion progress from a view's XML attributes into
 * public fields, keeping a field's current value when its attribute is not set.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class MotionViewAttributes {
    public boolean hasAttributes;
    public int visibility;
    public int visibilityMode;
    public float alpha;
    public float motionProgress;

    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attrs, FI0.PropertySet);
        // Set before the loop, so it is true even when none of the four attributes appears.
        this.hasAttributes = true;
        int indexCount = typedArrayObtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            // getIndex yields only attributes present in the XML, so absent ones never overwrite
            // fields; unrecognised indexes are skipped.
            int index = typedArrayObtainStyledAttributes.getIndex(i);
            if (index == FI0.PropertySet_android_alpha) {
                this.alpha = typedArrayObtainStyledAttributes.getFloat(index, this.alpha);
            } else if (index == FI0.PropertySet_android_visibility) {
                // The raw value indexes the d.g table next, so it must lie within that table's
                // bounds.
                int rawVisibility = typedArrayObtainStyledAttributes.getInt(index, this.visibility);
                this.visibility = rawVisibility;
                // Map the XML visibility value to the view visibility constant.
                this.visibility = VisibilityFlags.VALUES[rawVisibility];
            } else if (index == FI0.PropertySet_visibilityMode) {
                this.visibilityMode = typedArrayObtainStyledAttributes.getInt(index, this.visibilityMode);
            } else if (index == FI0.PropertySet_motionProgress) {
                this.motionProgress = typedArrayObtainStyledAttributes.getFloat(index, this.motionProgress);
            }
        }
        // The TypedArray must not be read after this call.
        typedArrayObtainStyledAttributes.recycle();
    }
}
