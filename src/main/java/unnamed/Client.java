/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlinx.coroutines.CompletableDeferred;

/** A client holding its attributes, its configuration and the deferred completed when it finishes. */
public class Client {
    public AttributeStore attributes;
    public ClientConfig config;
    public CompletableDeferred<Object> completion;
}
