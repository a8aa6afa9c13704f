/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/** The remote sign-in button creator, reached through a binder. */
public class ISignInButtonCreator implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int variant;

    public ISignInButtonCreator(IBinder remote, String descriptor, int variant) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.variant = variant;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public Object newSignInButtonFromConfig(ObjectWrapper context, SignInButtonConfig config) {
        throw new UnsupportedOperationException();
    }
}
