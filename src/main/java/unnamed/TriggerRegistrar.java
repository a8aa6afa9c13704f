/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.Collection;

public abstract class TriggerRegistrar {
    public boolean registering;
    public Object service;
    public int retryDelaySeconds;
    public RetryTask retryTask;

    public abstract void checkOnWorkerThread();

    public abstract void abortPendingTriggers();

    public abstract MeasurementLog logger();

    public abstract Collection pendingTriggers();
}
