/*
 * Binder interface with one remote call that sends a string and a Bundle along with a
 * RequestCallback.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteRequestService extends IInterface {
    void dispatchRequest(String str, Bundle bundle, RequestCallback callback) throws RemoteException;
}
