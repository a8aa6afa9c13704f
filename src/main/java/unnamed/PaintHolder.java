/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.graphics.Paint;

/** One reusable Paint per thread. */
public final class PaintHolder {
    public static final ThreadLocal<Paint> threadLocalPaint = new ThreadLocal<>();

    private PaintHolder() {}
}
