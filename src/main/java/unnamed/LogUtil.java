/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class LogUtil {
    public static final LogUtil INSTANCE = new LogUtil();

    private LogUtil() {}

    /** Logs the message at the default level. */
    public static void log$default(LogUtil logUtil, String message, int level, int mask) {
        android.util.Log.i("LogUtil", message);
    }
}
