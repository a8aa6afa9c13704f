package unnamed;

import java.util.Collection;

/** A source of items that a WrappingIterator walks. */
public class ItemSource {
    public final Collection items;

    public ItemSource(Collection items) {
        this.items = items;
    }

    /** The number of items. */
    public int getItemCount() {
        return items.size();
    }
}
