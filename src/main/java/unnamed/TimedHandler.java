/* A library internal of the shrunk build (the owner whose handle EmitCoroutine calls), declared with the members that unnamed files call. */
package unnamed;

public interface TimedHandler {
    void handle(HandlerScope scope, long timestamp, int flags);
}
