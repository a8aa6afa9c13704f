/*
 * Looks up and records a session id string for a given key id. It keeps the last written key in a
 * cache and otherwise reads the value from files in a per-key directory. Loads and writes both
 * lock the cache, so they never interleave.
 */
package unnamed;

import android.util.Log;

import java.util.Objects;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class SessionIdStore {
    public final CrashContext crashContext;
    public final SessionCache sessionCache;

    public SessionIdStore(CrashContext crashContext, FileSessionDirectory sessionIdProvider) {
        this.crashContext = crashContext;
        this.sessionCache = new SessionCache(sessionIdProvider);
    }

    public final String loadSessionId(String prevSessionId) {
        String string;
        SessionCache sessionCache = this.sessionCache;
        synchronized (sessionCache) {
            // When the requested id matches the cached one, the cached value is returned without
            // touching disk.
            if (Objects.equals((String) sessionCache.cachedId, prevSessionId)) {
                string = (String) sessionCache.cachedSessionId;
            } else {
                FileSessionDirectory fileSessionDirectory = (FileSessionDirectory) sessionCache.directory;
                SessionFileFilter filter = SessionCache.sessionFileFilter;
                File file = new File((File) fileSessionDirectory.root, prevSessionId);
                // Creating the directory first means listFiles sees an existing directory instead
                // of returning null for a missing one.
                file.mkdirs();
                List<File> files = FileSessionDirectory.toList(file.listFiles(filter));
                if (!files.isEmpty()) {
                    // The smallest file by sessionFileOrder wins, and its name without the first
                    // four characters is the result.
                    string = ((File) Collections.min(files, SessionCache.sessionFileOrder)).getName().substring(4);
                } else {
                    Log.w("FirebaseCrashlytics", "Unable to read App Quality Sessions session id.", null);
                    string = null;
                }
            }
        }
        return string;
    }

    public final void setSessionId(String str) {
        SessionCache sessionCache = this.sessionCache;
        synchronized (sessionCache) {
            // Writing the same id twice does nothing. Otherwise the file is written before
            // cachedId moves, so a write that throws leaves the cache unchanged.
            if (Objects.equals((String) sessionCache.cachedId, str)) {
                return;
            }
            SessionCache.writeSessionId((FileSessionDirectory) sessionCache.directory, str, (String) sessionCache.cachedSessionId);
            sessionCache.cachedId = str;
        }
    }
}
