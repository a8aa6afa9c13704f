/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.appcompat.content.res.AppCompatResources;

public final class CompatUtils {
    public static final ThreadValueMap emptyThreadValues = new ThreadValueMap(new long[0], new Object[0]);

    public static Drawable getDrawable(Context context, int resourceId) {
        return AppCompatResources.getDrawable(context, resourceId);
    }
}
