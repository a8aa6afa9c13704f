/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The result of a disposable effect, holding what its disposal needs. */
public final class DisposableResult {
    public final Object first;

    public final Object second;

    public final Object third;

    public DisposableResult(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
