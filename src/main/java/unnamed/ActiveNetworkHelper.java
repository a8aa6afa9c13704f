/*
 * Calls ConnectivityManager.getActiveNetwork, which exists from API 23, and returns null when no
 * default network is active.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

/** ConnectivityManager's API 23 active-network call. */
public final class ActiveNetworkHelper {
    public static Network getActiveNetwork(ConnectivityManager manager) {
        return manager.getActiveNetwork();
    }
}
