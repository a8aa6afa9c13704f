// Stand-in for Play's ReviewManager.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReviewManager {
    /** The activities each launched review flow was shown over. */
    public static final List<Activity> launchedFlows = new CopyOnWriteArrayList<>();

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        launchedFlows.add(activity);
        return Task.forResult(null);
    }
}
