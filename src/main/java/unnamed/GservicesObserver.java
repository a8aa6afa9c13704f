/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/** Watches the Gservices content for changes. */
public class GservicesObserver extends ContentObserver {
    public GservicesObserver(Handler handler) {
        super(handler);
    }
}
