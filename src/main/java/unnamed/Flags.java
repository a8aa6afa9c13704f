/*
 * Holds one shared mutable state that starts at false.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public class Flags {
    public static final MutableState falseFlow = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

    /** Whether any bit of flag is set in flags. */
    public static boolean hasFlag(long flags, long flag) {
        return (flags & flag) != 0L;
    }
}
