/*
 * A service component that starts enabled and builds a task, a monitor and a reference whose owner
 * is itself. Its initialize step reports false. It creates a main-looper handler lazily.
 */
package unnamed;

import android.os.Looper;

public final class FontRequestView extends ServiceComponent {
    public LooperHandler handler;
    public final ComponentMonitor fontRunnable;
    public final ComponentReference fallbackProxy;
    public final ComponentTask fontTask;
    public boolean enabled;

    public FontRequestView(ServiceContext service) {
        super(service);
        this.enabled = true;
        this.fontTask = new ComponentTask(this, 19);
        this.fontRunnable = new ComponentMonitor(this);
        ComponentReference reference = new ComponentReference();
        reference.owner = this;
        this.fallbackProxy = reference;
    }

    @Override
    public final boolean initialize() {
        return false;
    }

    /**
     * Checks initialization first and creates the handler only on the first call; later calls
     * reuse the stored one.
     */
    public final void ensureMainHandler() {
        this.checkInitialized();
        if (this.handler == null) {
            LooperHandler looperHandler = new LooperHandler(Looper.getMainLooper(), 3);
            this.handler = looperHandler;
        }
    }
}
