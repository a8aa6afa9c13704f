/*
 * Builds a NetworkState snapshot from a ConnectivityManager by combining four flags: connected,
 * validated, metered and not roaming. The active NetworkInfo supplies the connected and roaming
 * flags. On API 23 and later, the default network's capabilities supply the validated flag. A
 * SecurityException while reading capabilities is logged and leaves validated false.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public abstract class NetworkStateUtils {

    public static final String TAG;

    static {
        // TAG is computed once at class load and must be non-null before it is stored.
        String tagWithPrefix = WorkLogger.tagWithPrefix("NetworkStateTracker");

        NullChecks.requireValueNotNull(tagWithPrefix, "tagWithPrefix(\"NetworkStateTracker\")");
        TAG = tagWithPrefix;
    }

    public static final NetworkState getNetworkState(ConnectivityManager connectivityManager) {
        // Starts true and is cleared when there is no active network or it is roaming.
        boolean isNotRoaming = true;
        NullChecks.requireParamNotNull(connectivityManager, "<this>");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        boolean isValidated = false;
        // Below API 23 validation is never checked, so isValidated stays false.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Network defaultNetwork = ActiveNetworkHelper.getActiveNetwork(connectivityManager);
                NetworkCapabilities networkCapabilities = CapabilitiesHelper.getNetworkCapabilities(connectivityManager, defaultNetwork);
                if (networkCapabilities != null) {
                    // 16 = NetworkCapabilities.NET_CAPABILITY_VALIDATED
                    isValidated = CapabilitiesHelper.hasCapability(networkCapabilities, 16);
                }
            } catch (SecurityException exception) {
                // The metered and roaming flags are still computed after this failure.
                WorkLogger.get().error(exception, TAG, "Unable to validate active network");
            }
        }
        boolean isActiveNetworkMetered = connectivityManager.isActiveNetworkMetered();
        if (activeNetworkInfo == null || activeNetworkInfo.isRoaming()) {
            isNotRoaming = false;
        }
        // Argument order is connected, validated, metered, not roaming.
        return new NetworkState(isConnected, isValidated, isActiveNetworkMetered, isNotRoaming);
    }
}
