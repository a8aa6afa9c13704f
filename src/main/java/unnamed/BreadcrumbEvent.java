/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Writes one breadcrumb to its sink. */
public class BreadcrumbEvent implements Runnable {
    public final BreadcrumbSink sink;
    public final long timestamp;
    public final String message;

    public BreadcrumbEvent(BreadcrumbSink sink, long timestamp, String message) {
        this.sink = sink;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
