/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistry;

public final class StateAttacher {
    public static void attach(LifecycleModel model, SavedStateRegistry registry, Lifecycle lifecycle) {
        throw new UnsupportedOperationException();
    }
}
