/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.os.Bundle;

/** Listens for logged measurement events. */
public interface cw1 {
    void b(String appId, String name, Bundle params);
}
