/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.Paint;

/** Sets a Compose blend mode on a framework paint through the API 29 BlendMode. */
public final class BlendModeHelper {
    public static final BlendModeHelper INSTANCE = new BlendModeHelper();

    private BlendModeHelper() {}

    public void setBlendMode(Paint paint, int blendMode) {
        paint.setBlendMode(toAndroidBlendMode(blendMode));
    }

    /** Compose blend mode ids follow the framework BlendMode order; unknown ids fall back to SRC_OVER. */
    private static BlendMode toAndroidBlendMode(int blendMode) {
        BlendMode[] modes = BlendMode.values();
        return blendMode >= 0 && blendMode < modes.length ? modes[blendMode] : BlendMode.SRC_OVER;
    }
}
