package se.synenia.media.reader.utils;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

/** Shows snackbars on the activity in the foreground, which BaseFragmentActivity registers on resume. */
public class SnackBarHelper {

    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /** The activity in the foreground, or null. */
    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** Clears the foreground activity if it is still the given one. */
    public static void clearCurrentActivity(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    public static void showSnackBar(String message) {
        Snackbar snackbar = make(message, Snackbar.LENGTH_LONG);
        if (snackbar != null) {
            snackbar.show();
        }
    }

    public static void showSnackBar(String message, int durationMillis) {
        Snackbar snackbar = make(message, durationMillis);
        if (snackbar != null) {
            snackbar.show();
        }
    }

    public static void showSnackBarWithAction(String message, String action, View.OnClickListener listener) {
        Snackbar snackbar = make(message, Snackbar.LENGTH_LONG);
        if (snackbar != null) {
            snackbar.setAction(action, listener).show();
        }
    }

    /** Null when no activity is in the foreground. */
    private static Snackbar make(String message, int duration) {
        Activity activity = currentActivity.get();
        if (activity == null) {
            return null;
        }
        return Snackbar.make(activity.findViewById(android.R.id.content), message, duration);
    }
}
