package unnamed;

/** Base of the suspending flow handlers. */
public interface SuspendHandlerBase {
}
