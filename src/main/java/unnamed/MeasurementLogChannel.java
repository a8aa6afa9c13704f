/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.util.Log;

/** One level of the measurement log. */
public class MeasurementLogChannel {
    public void f(Object value, String message) {
        Log.w("Measurement", message + ": " + value);
    }
}
