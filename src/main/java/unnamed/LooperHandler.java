/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** A handler on a given looper; kind picks how it handles messages. */
public class LooperHandler extends Handler {
    public final int kind;

    public LooperHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }

    public LooperHandler(Looper looper, int kind, boolean async) {
        super(looper);
        this.kind = kind;
    }
}
