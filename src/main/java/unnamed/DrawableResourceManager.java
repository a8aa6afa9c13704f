/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.ResourceManagerInternal;

public final class DrawableResourceManager {
    /* The library keeps its known-only lookup package-private; this loads through its public lookup. */
    public Drawable getDrawable(Context context, int resourceId, boolean failIfNotKnown) {
        return ResourceManagerInternal.get().getDrawable(context, resourceId);
    }
}
