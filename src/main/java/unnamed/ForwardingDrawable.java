package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** A drawable that forwards to the one it wraps. */
public class ForwardingDrawable extends DrawableWrapper {
    public final Drawable wrapped;

    public ForwardingDrawable(Drawable drawable) {
        super(drawable);
        this.wrapped = drawable;
    }
}
