/* A Compose UI internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class FocusRelease {
    public final FocusRequest request;

    public FocusRelease(FocusRequest request) {
        this.request = request;
    }
}
