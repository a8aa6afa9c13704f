/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.appcompat.content.res.AppCompatResources;

public final class ColorCompat {
    public static ColorStateList loadColorStateList(Context context, int resourceId) {
        return AppCompatResources.getColorStateList(context, resourceId);
    }
}
