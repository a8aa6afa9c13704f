/*
 * Declares a store of named string lists, with set views of its keys and names.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public interface KeyValueStore {
    List getStringList(String name);

    Set getKeys();

    Set names();

    void putList(String name, Iterable values);
}
