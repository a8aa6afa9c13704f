/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class CallbackHandler extends Handler {
    public final ControllerCallback callback;
    public boolean registered;

    public CallbackHandler(ControllerCallback callback, Looper looper) {
        super(looper);
        this.callback = callback;
    }
}
