/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.nio.charset.Charset;

public final class DatastoreInternal {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    private DatastoreInternal() {}
}
