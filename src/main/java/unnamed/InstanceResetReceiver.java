/*
 * On any broadcast, clears the subscription id of every verifier in the shared wrappedCallback
 * map, then unregisters itself, so it handles only one broadcast. Iteration holds the
 * waitingRunnable lock, so other code using that lock can't change the map mid-loop.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class InstanceResetReceiver extends BroadcastReceiver {
    public static final AtomicReference registeredReceiver = new AtomicReference<>();
    public final Context context;

    public InstanceResetReceiver(Context context2) {
        this.context = context2;
    }

    @Override
    public final void onReceive(Context context2, Intent intent) {
        synchronized (NewDwrfHeaderVerifier.waitingRunnable) {
            Iterator it = NewDwrfHeaderVerifier.wrappedCallback.values().iterator();
            while (it.hasNext()) {
                NewDwrfHeaderVerifier notificationVerifierWrapper = (NewDwrfHeaderVerifier) it.next();
                notificationVerifierWrapper.unsetSubscriptionId();
            }
        }
        // Unregisters through the context given at construction, not the one passed in, so that
        // context must be the one that registered it.
        this.context.unregisterReceiver(this);
    }
}
