package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts the files that hold a session id: names starting with "aqs.". */
public final class SessionFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(SessionCache.PREFIX);
    }
}
