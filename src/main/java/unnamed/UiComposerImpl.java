/* Compose's composer implementation, declared with the members that unnamed files call. */
package unnamed;

import androidx.compose.runtime.Composer;

public abstract class UiComposerImpl implements Composer {
    /** Whether the int argument differs from the one stored at this slot. */
    public boolean changedInt(int value) {
        return changed(value);
    }

    /** Whether the current group may be skipped. */
    public boolean isSkipping() {
        return getSkipping();
    }
}
