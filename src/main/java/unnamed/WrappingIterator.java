/*
 * Adapts an existing iterator. Kinds 0 to 3 pass elements through with a String cast and refuse
 * removal. Kind 4 wraps each string in a StringWrapper and forwards remove to the source.
 * `delegate` must be set before the first call.
 */
package unnamed;

import java.util.Iterator;

public final class WrappingIterator implements Iterator {

    public final int kind;
    /**
     * Public and mutable. The int constructor leaves it null, so that constructor's caller has to
     * assign it before iterating.
     */
    public Iterator delegate;

    public WrappingIterator(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {

            case 0:
                return delegate.hasNext();

            case 1:
                return delegate.hasNext();

            case 2:
                return delegate.hasNext();

            case 3:
                return delegate.hasNext();

            default:
                return delegate.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (kind) {

            case 0:
                // The cast throws ClassCastException as soon as an element that is not a String is
                // reached.
                return (String) delegate.next();

            case 1:
                return (String) delegate.next();

            case 2:
                return (String) delegate.next();

            case 3:
                return (String) delegate.next();

            default:
                return new StringWrapper((String) delegate.next());
        }
    }

    @Override
    public final void remove() {
        switch (kind) {

            case 0:
                throw new UnsupportedOperationException();

            case 1:
                throw new UnsupportedOperationException();

            case 2:
                throw new UnsupportedOperationException("Remove not supported");

            case 3:
                throw new UnsupportedOperationException();

            default:
                // Only kind 4 removes, and it removes from the wrapped iterator, so the change
                // reaches that iterator's underlying collection.
                delegate.remove();
                return;
        }
    }

    public WrappingIterator(Iterator iterator) {
        kind = 4;
        delegate = iterator;
    }

    /**
     * Kind 3 iterates over itemSource.items as read when the object is built.
     */
    public WrappingIterator(ItemSource itemSource) {
        this.kind = 3;
        delegate = itemSource.items.iterator();
    }
}
