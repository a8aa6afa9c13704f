/*
 * Wraps the default FirebaseApp, looked up again on each getInstance call. context stays null
 * until verifyState copies in the app's application context.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/** The default FirebaseApp as the shrunk code reads it. */
public final class AppInstance {
    private final FirebaseApp app;
    public Context context;

    private AppInstance(FirebaseApp app) {
        this.app = app;
    }

    public static AppInstance getInstance() {
        return new AppInstance(FirebaseApp.getInstance());
    }

    public void verifyState() {
        context = app.getApplicationContext();
    }
}
