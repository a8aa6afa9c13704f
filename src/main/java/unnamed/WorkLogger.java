package unnamed;

import android.util.Log;

/** WorkManager's logger: tags carry the "WM-" prefix and errors go to the Android log. */
public final class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static String tagWithPrefix(String tag) {
        return "WM-" + (tag.length() >= 20 ? tag.substring(0, 20) : tag);
    }

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void error(Throwable throwable, String tag, String message) {
        Log.e(tag, message, throwable);
    }
}
