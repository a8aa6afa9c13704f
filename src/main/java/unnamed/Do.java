/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.os.Bundle;

/** A measurement task that logs an event for a listener; kind picks its action. */
public final class Do implements Runnable {
    public final Object owner;
    public final String appId;
    public final String name;
    public final Bundle params;
    public final int kind;

    public Do(Object owner, String appId, String name, Bundle params, int kind) {
        this.owner = owner;
        this.appId = appId;
        this.name = name;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
