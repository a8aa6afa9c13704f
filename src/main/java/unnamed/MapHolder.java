/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A holder of a table of entries; EMPTY is the shared holder of none. */
public class MapHolder {
    public static final MapHolder EMPTY = new MapHolder(new Table());

    public final Table entries;

    public MapHolder(Table entries) {
        this.entries = entries;
    }

    /** The entry table; refresh() brings its size up to date. */
    public static class Table {
        public int size;

        public void refresh() {}
    }
}
