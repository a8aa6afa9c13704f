/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.view.View;

public class BackCallbackRegistrar {
    public void update(BackCallback callback, View view, boolean attached) {
        throw new UnsupportedOperationException();
    }
}
