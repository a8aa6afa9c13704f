package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The crash reporter's files directory, one subdirectory per session. */
public final class FileSessionDirectory {
    public final File root;

    public FileSessionDirectory(File root) {
        this.root = root;
    }

    public static List<File> toList(File[] files) {
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }
}
