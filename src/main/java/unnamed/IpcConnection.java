/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

/** One messenger connection of the IPC client; it queues the requests it accepts. */
public final class IpcConnection {
    public final AndroidPaint client;
    public final Queue<IpcRequest> pending = new ArrayDeque<>();

    public IpcConnection(AndroidPaint client) {
        this.client = client;
    }

    /** Queues the request; the library's connection logic that may refuse it is not part of this build. */
    public synchronized boolean offer(IpcRequest request) {
        this.pending.add(request);
        return true;
    }
}
