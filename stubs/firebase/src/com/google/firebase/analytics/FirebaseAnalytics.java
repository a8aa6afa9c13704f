// Stand-in for Firebase Analytics (the real one needs Play services at run time): keeps what is logged in this process.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The events logged while collection was enabled, oldest first. */
    public final List<Pair<String, Bundle>> loggedEvents = new CopyOnWriteArrayList<>();
    private volatile boolean collectionEnabled = true;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) loggedEvents.add(new Pair<>(name, params == null ? new Bundle() : new Bundle(params)));
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
