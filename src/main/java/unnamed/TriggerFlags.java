/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The measurement flags that trigger registration reads. */
public final class TriggerFlags {
    public static Object TRIGGER_RETRY;

    private TriggerFlags() {}
}
