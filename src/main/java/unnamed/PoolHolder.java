/*
 * Keeps a volatile pool array that starts empty, plus a shared logger; clearPools uproots every
 * Timber tree.
 */
package unnamed;

import java.util.ArrayList;

public abstract class PoolHolder {
    public static final SupportLogger EMPTY_POOL = SupportLogger.INSTANCE;
    public static volatile SupportLogger[] pools;

    static {
        new ArrayList<>();
        pools = new SupportLogger[0];
    }

    public static void clearPools() {
        timber.log.Timber.uprootAll();
    }
}
