package unnamed;

import java.util.AbstractSet;

/** A read-only set with a list view, made once on first use. */
public abstract class ImmutableSetBase<E> extends AbstractSet<E> {
    private transient ImmutableListBase<E> asList;

    public ImmutableListBase<E> asList() {
        ImmutableListBase<E> list = asList;
        return list == null ? (asList = createAsList()) : list;
    }

    public abstract ImmutableListBase<E> createAsList();

    /** Copies the elements into array from index 0; returns how many were copied. */
    public abstract int copyIntoArray(Object[] array);
}
