package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The process's FirebaseAnalytics, made once under the lock (what Firebase's Kotlin accessor keeps). */
public final class ViewCompatHelper {
    public static volatile FirebaseAnalytics instance;
    public static final Object lock = new Object();
}
