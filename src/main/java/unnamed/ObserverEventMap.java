/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.List;

/** The lifecycle callbacks of one observer class, by event. */
public final class ObserverEventMap {
    public final HashMap handlers = new HashMap();

    public static void invokeCallbacks(List callbacks, LifecycleOwner owner, Lifecycle.Event event, LifecycleObserver target) {
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }
        throw new UnsupportedOperationException();
    }
}
