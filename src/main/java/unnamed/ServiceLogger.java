/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.util.Log;

/** Logs a service's errors. */
public class ServiceLogger {
    public void reportError(String message, Object value) {
        Log.e("Service", message + ": " + value);
    }
}
