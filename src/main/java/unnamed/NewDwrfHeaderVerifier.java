package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A verifier kept in a shared map under a shared lock; an instance reset clears its subscription id. */
public final class NewDwrfHeaderVerifier {
    public static final Object waitingRunnable = new Object();
    public static final Map wrappedCallback = new HashMap();
    public Object subscriptionId;

    public void unsetSubscriptionId() {
        subscriptionId = null;
    }
}
