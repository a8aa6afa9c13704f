/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The measurement logging service. */
public class ws1 {
    public br1 z;

    public static void g(br1 log) {
        if (log == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
