/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public interface LogChannel {
    void report(Throwable throwable, String message);

    void reportPair(String message, LogArg first, LogArg second);

    void reportTriple(String message, LogArg first, LogArg second, LogArg third);
}
