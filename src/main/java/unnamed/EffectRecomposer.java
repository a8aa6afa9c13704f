/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.Job;

/** A recomposer whose effect job decides its shutdown. */
public class EffectRecomposer {
    public static Object current;

    public final Object lock = new Object();
    public final AtomicReference<Object> state = new AtomicReference<>();
    public Job effectJob;
    public Job runnerJob;
    public Throwable closeCause;
}
