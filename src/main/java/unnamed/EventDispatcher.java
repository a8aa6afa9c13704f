/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/** Holds queued event entries; posted to its handler to run them. */
public class EventDispatcher implements Runnable {
    public final List queue = new ArrayList();
    public boolean scheduled;
    public Handler handler;
    /** An optional listener that sees each accepted event after the dispatcher. */
    public Object listener;

    /** Queues an event. */
    public void accept(Object event) {
        queue.add(event);
    }

    @Override
    public void run() {
        scheduled = false;
    }
}
