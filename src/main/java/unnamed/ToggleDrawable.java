/*
 * Drawable wrapper gated by the public enabled flag. Drawing, visibility, state and hotspot calls
 * reach the wrapped drawable only while enabled. Otherwise they do nothing, and the boolean
 * methods report false, meaning nothing changed.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Forwards drawing and state changes to the wrapped drawable only while enabled.
 */
public final class ToggleDrawable extends ForwardingDrawable {
    public boolean enabled;

    @Override
    public final void draw(Canvas canvas) {
        if (this.enabled) {
            super.draw(canvas);
        }
    }

    @Override
    public final boolean setVisible(boolean z, boolean z2) {
        if (this.enabled) {
            return super.setVisible(z, z2);
        }
        return false;
    }

    @Override
    public final boolean setState(int[] iArr) {
        if (this.enabled) {
            // Calls the wrapped drawable directly rather than the superclass method, unlike the
            // other overrides here.
            return wrapped.setState(iArr);
        }
        return false;
    }

    @Override
    public final void setHotspotBounds(int i, int i2, int i3, int i4) {
        if (this.enabled) {
            super.setHotspotBounds(i, i2, i3, i4);
        }
    }

    @Override
    public final void setHotspot(float f, float f2) {
        if (this.enabled) {
            super.setHotspot(f, f2);
        }
    }

    public ToggleDrawable(Drawable drawable) {
        super(drawable);
    }
}
