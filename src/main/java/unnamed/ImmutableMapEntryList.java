package unnamed;

import java.util.Map;

/** The list view of a MapEntrySet: its live entries in array order. */
public final class ImmutableMapEntryList extends ImmutableListBase<Map.Entry> {
    private final MapEntrySet set;

    public ImmutableMapEntryList(MapEntrySet set) {
        this.set = set;
    }

    @Override
    public Map.Entry get(int index) {
        if (index >= set.size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + set.size);
        }
        return (Map.Entry) set.entries[index];
    }

    @Override
    public int size() {
        return set.size;
    }
}
