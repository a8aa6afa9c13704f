/*
 * Holds a work dispatcher, a time source and a runnable scheduler, all given at construction, plus
 * a map of pending work that starts empty; every field is final, so the map instance never
 * changes, though its contents can.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final String TAG = WorkLogger.tagWithPrefix("DelayedWorkTracker");
    public final WorkDispatcher mDispatcher;
    public final TimeSource mClock;
    public final DispatchingHolder mRunnableScheduler;
    public final HashMap mPendingWorks;

    public DelayedWorkTracker(WorkDispatcher dispatcher, TimeSource clock, DispatchingHolder o) {
        mDispatcher = dispatcher;
        mClock = clock;
        mRunnableScheduler = o;
        mPendingWorks = new HashMap();
    }
}
