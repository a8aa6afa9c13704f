/*
 * Exposes a list as a read-only repeated message field: get and size go straight to the wrapped
 * list, and AbstractList's add, set and remove throw.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

/** A read-only repeated field backed by a list; EMPTY holds none. */
public final class ProtoArrayList<E> extends AbstractList<E> implements ProtoList<E> {
    /**
     * The raw type lets one shared empty instance serve any element type.
     */
    public static final ProtoArrayList EMPTY = new ProtoArrayList<>(Collections.emptyList());
    private final List<E> items;

    public ProtoArrayList(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
