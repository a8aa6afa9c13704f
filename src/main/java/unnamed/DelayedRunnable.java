/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A runnable posted with a delay and removed when its lifecycle ends. */
public interface DelayedRunnable extends Runnable {
}
