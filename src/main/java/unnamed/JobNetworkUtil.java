/*
 * Returns the network the system assigned to a scheduled job, read from its JobParameters.
 */
package unnamed;

import android.app.job.JobParameters;
import android.net.Network;

public abstract class JobNetworkUtil {
    public static Network getNetwork(JobParameters parameters) {
        return parameters.getNetwork();
    }
}
