/*
 * Binder interface on which a service reports its outcome, as success or failure, each carrying a
 * Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface ServiceCallback extends IInterface {
    void onFailure(Bundle bundle);

    void onSuccess(Bundle bundle);
}
