/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class Results {
    private Results() {}

    /** Throws the failure that a kotlin.Result value carries; success does nothing. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
