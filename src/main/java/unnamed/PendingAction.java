/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An action run once its lifecycle has started. */
public interface PendingAction {
    void run();
}
