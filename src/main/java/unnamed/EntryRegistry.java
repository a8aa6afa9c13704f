/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.Map;

public class EntryRegistry {
    public Map entries;
}
