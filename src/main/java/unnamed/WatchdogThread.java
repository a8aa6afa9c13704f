/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The thread that watches the queue of timeouts. */
public final class WatchdogThread extends Thread {
    public WatchdogThread(String name) {
        super(name);
    }
}
