/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class LogArg {
    public final Object value;

    public LogArg(Object value) {
        this.value = value;
    }
}
