/* A library internal of the shrunk build (the scope EmitCoroutine receives and passes to TimedHandler.handle), declared with the members that unnamed files call. */
package unnamed;

public interface HandlerScope {
}
