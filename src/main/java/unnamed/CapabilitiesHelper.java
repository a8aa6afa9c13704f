/*
 * Forwards to the framework's ConnectivityManager and NetworkCapabilities methods, so callers can
 * get a network's capabilities and test one capability through plain static calls.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** NetworkCapabilities calls of ConnectivityManager. */
public final class CapabilitiesHelper {
    public static NetworkCapabilities getNetworkCapabilities(ConnectivityManager manager, Network network) {
        return manager.getNetworkCapabilities(network);
    }

    public static boolean hasCapability(NetworkCapabilities capabilities, int capability) {
        return capabilities.hasCapability(capability);
    }
}
