package unnamed;

import java.util.AbstractList;

/** A read-only list. */
public abstract class ImmutableListBase<E> extends AbstractList<E> {
    /** Copies the elements into array from index 0; returns how many were copied. */
    public int copyIntoArray(Object[] array) {
        int size = size();
        for (int i = 0; i < size; i++) {
            array[i] = get(i);
        }
        return size;
    }
}
