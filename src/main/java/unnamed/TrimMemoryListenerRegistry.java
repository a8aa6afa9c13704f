/*
 * Registers and unregisters listeners that are told when the system asks to trim memory.
 */
package unnamed;

public interface TrimMemoryListenerRegistry {

    /** Adds an on-trim-memory listener. */
    void addOnTrimMemoryListener(TrimMemoryListener listener);

    /** Removes an on-trim-memory listener. */
    void removeOnTrimMemoryListener(TrimMemoryListener listener);
}
