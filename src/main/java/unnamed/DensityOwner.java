/* A Compose UI internal of the shrunk build (the density scope that CoroutineDensityAdapter forwards to and that keeps the adapters awaiting a pass), declared with the members that unnamed files call. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class DensityOwner {
    /** The adapters waiting for a pointer pass; guarded by itself. */
    public final List awaitingAdapters = new ArrayList();

    public abstract float getDensity();

    public abstract float getFontScale();

    /** Dp as a packed sp text unit. */
    public abstract long toSp(float value);

    /** Pixels in dp. */
    public abstract float intToDp(int value);
}
