/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.lifecycle.LifecycleEventObserver;

/** A registry that lifecycle observers are removed from. */
public interface ObserverRegistry {
    void removeObserver(LifecycleEventObserver observer);
}
