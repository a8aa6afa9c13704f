package unnamed;

import android.content.Intent;

/** A work item that a job hands out: its intent, and completing it. */
public interface QueuedWork {
    void complete();

    Intent getIntent();
}
