/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Makes one API call for its owner. */
public class RequestInvoker {
    public final Object owner;
    public final boolean shouldUseCache;
    public final ApiRequest request;

    public RequestInvoker(Object owner, boolean shouldUseCache, ApiRequest request) {
        this.owner = owner;
        this.shouldUseCache = shouldUseCache;
        this.request = request;
    }

    public Object invoke() throws Exception {
        throw new UnsupportedOperationException();
    }
}
