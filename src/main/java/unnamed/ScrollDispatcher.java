/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Dispatches nested scrolling to the parent connection. */
public class ScrollDispatcher {
    public ScrollConnection parentConnection;

    public ScrollConnection getParentConnection() {
        return parentConnection;
    }
}
