/*
 * Runs a wrapped action at most once, however many times or from however many threads it is
 * invoked. It does this by moving a volatile flag from 0 to 1 with compare-and-set.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OnceInvokeHandler extends HandlerNode {
    public final Function action;

    public OnceInvokeHandler(Function onCancel) {
        action = onCancel;
    }

    private volatile int _invoked$volatile;

    @Override
    public final Object invoke(Object cause) {
        invokeOnce((Throwable) cause);
        return ModuleResult.INSTANCE;
    }

    @Override
    public final void invokeOnce(Throwable e) {
        // Only the first call runs the action.
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            action.invoke(e);
        }
    }

    /**
     * The updater finds the field by name, so renaming _invoked$volatile without changing this
     * string makes class initialization fail.
     */
    public static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceInvokeHandler.class, "_invoked$volatile");
}
