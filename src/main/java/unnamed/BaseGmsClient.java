/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.Set;

public abstract class BaseGmsClient {
    public ConnectionFailedListener connectionFailedListener;

    public abstract void getRemoteService(Object accountAccessor, Set scopes);

    public abstract Set getScopes();
}
