/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.Set;

/** Named header values: the value of a name, the set of names, and a walk over the entries. */
public interface HeaderSource {
    String get(String name);

    Set names();

    boolean isEmpty();

    void visit(YU callback);
}
