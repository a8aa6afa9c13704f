/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class MeasurementLog {
    public LogChannel errorChannel;
    public LogChannel warnChannel;

    public static LogArg wrap(Object value) {
        return new LogArg(value);
    }
}
