package unnamed;

import android.app.job.JobParameters;

/** The running job that WorkItemHandle completes its work items on. */
public class WorkEngine {
    public final Object lock = new Object();
    public JobParameters params;
}
