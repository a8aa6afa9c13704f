/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A client plugin: prepared from its configuration block, then installed into a client. */
public interface Plugin {
    Object getKey();

    Object prepare(Function1<Object, Unit> configure);

    void install(Object prepared, Client client);
}
