/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.Context;

/** The context of a measurement service: its Android context, clock and logger. */
public class ServiceContext {
    public Context context;
    public Object clock;
    public ServiceLogger logger;

    public static void checkInitialized(ServiceLogger logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
