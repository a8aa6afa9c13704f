/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/** A wrapper of a local object passed through binder calls. */
public interface ft0 extends IInterface {
    static h10 X0(IBinder binder) {
        if (binder == null) {
            return null;
        }
        throw new UnsupportedOperationException();
    }
}
