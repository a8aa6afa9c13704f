/*
 * Represents one JobWorkItem tied to a WorkEngine. getIntent returns the item's intent, and
 * complete marks the item finished on the engine's current JobParameters.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;

public final class WorkItemHandle implements QueuedWork {
    public final JobWorkItem workItem;
    public final WorkEngine owner;

    public WorkItemHandle(WorkEngine owner, JobWorkItem workItem) {
        this.owner = owner;
        this.workItem = workItem;
    }

    @Override
    public final void complete() {
        // The engine's lock guards params while completeWork runs. When params is null, the item
        // is not completed and no error is raised.
        synchronized (this.owner.lock) {
            JobParameters jobParameters = this.owner.params;
            if (jobParameters != null) {
                jobParameters.completeWork(this.workItem);
            }
        }
    }

    @Override
    public final Intent getIntent() {
        return this.workItem.getIntent();
    }
}
