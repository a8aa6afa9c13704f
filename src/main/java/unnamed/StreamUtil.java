/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Stream helpers of the crash reporter. */
public final class StreamUtil {
    private StreamUtil() {}

    /** Reads the whole stream as UTF-8 text. */
    public static String streamToString(InputStream in) throws IOException {
        return kotlin.io.TextStreamsKt.readText(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    /** Closes the closeable, if any; a failure is logged with the message. */
    public static void closeOrLog(Closeable closeable, String message) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                android.util.Log.e("FirebaseCrashlytics", message, e);
            }
        }
    }
}
