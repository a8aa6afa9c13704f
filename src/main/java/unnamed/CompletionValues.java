/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Values a client completion is completed with. */
public final class CompletionValues {
    public static Object DONE;

    private CompletionValues() {
    }
}
