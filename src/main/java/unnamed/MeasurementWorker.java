/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Runs measurement tasks posted to it. */
public interface MeasurementWorker {
    void m2(Runnable task);
}
