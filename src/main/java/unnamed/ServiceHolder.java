/*
 * Publishes ContentLambda.INSTANCE as DEFAULT after passing it to ValueChecks.checkArity with an
 * arity of 3.
 */
package unnamed;

public abstract class ServiceHolder {
    public static final ContentLambda DEFAULT;

    static {
        ContentLambda instance = ContentLambda.INSTANCE;
        ValueChecks.checkArity(3, instance);
        DEFAULT = instance;
    }
}
