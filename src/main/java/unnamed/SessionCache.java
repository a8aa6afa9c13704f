package unnamed;

import android.util.Log;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;

/** The last session key and session id a SessionIdStore saw, over the directory they are kept in. */
public final class SessionCache {
    static final String PREFIX = "aqs.";
    public static final SessionFileFilter sessionFileFilter = new SessionFileFilter();
    /** Newest file first. */
    public static final Comparator<File> sessionFileOrder = (a, b) -> Long.compare(b.lastModified(), a.lastModified());

    public final FileSessionDirectory directory;
    public String cachedId;
    public String cachedSessionId;

    public SessionCache(FileSessionDirectory directory) {
        this.directory = directory;
    }

    /** Marks sessionId as the session id under key by an empty file "aqs.<sessionId>" in the key's directory. */
    public static void writeSessionId(FileSessionDirectory directory, String key, String sessionId) {
        if (key == null || sessionId == null) {
            return;
        }
        File dir = new File(directory.root, key);
        dir.mkdirs();
        try {
            new File(dir, PREFIX + sessionId).createNewFile();
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Failed to persist App Quality Sessions session id.", e);
        }
    }
}
