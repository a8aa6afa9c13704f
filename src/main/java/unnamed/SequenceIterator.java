/*
 * Provides one Iterator implementation for three lazily evaluated sequence shapes, chosen by kind.
 * Kind 0 maps a TransformingSequence's elements through its transformer and supports remove. Kind
 * 1 maps a MappedSequence's elements and is read-only. Kind 2 walks a tree depth-first, asking
 * ChildrenProvider for each element's children and keeping a stack of parent iterators. hasNext
 * always just asks current.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class SequenceIterator implements Iterator, KMappedMarker {
    public final int kind;
    public final Object source;
    /**
     * For kinds 0 and 1 this is the underlying sequence's iterator; for kind 2 it is replaced as
     * the walk moves down into children and back up to parents.
     */
    public Iterator current;

    public SequenceIterator(TransformingSequence transformingSequence) {
        this.kind = 0;
        this.source = transformingSequence;
        this.current = transformingSequence.sequence.iterator();
    }

    /**
     * The stack of suspended parent iterators starts empty, and the SourceSequence itself serves
     * as the root iterator.
     */
    public SequenceIterator(SourceSequence sourceSequence) {
        this.kind = 2;
        this.source = new ArrayList();
        this.current = sourceSequence;
    }

    public SequenceIterator(MappedSequence mappedSequence) {
        this.kind = 1;
        this.source = mappedSequence;
        this.current = mappedSequence.sequence.iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.current.hasNext();
            case 1:
                return this.current.hasNext();
            default:
                return this.current.hasNext();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0:
                return ((Function1) ((TransformingSequence) this.source).transformer).invoke(this.current.next());
            case 1:
                return ((MappedSequence) this.source).transformer.invoke(this.current.next());
            default:
                // Each element is returned before its children (pre-order). Example: root [A, B]
                // with A having children [A1] yields A, then A1, after which the exhausted child
                // iterator is dropped and the root resumes with B.
                Object next = this.current.next();
                Iterator it = (Iterator) ChildrenProvider.INSTANCE.invoke(next);
                ArrayList arrayList = (ArrayList) this.source;
                if (it == null || !it.hasNext()) {
                    // Climb back up to the nearest parent iterator that still has elements
                    while (!this.current.hasNext() && !arrayList.isEmpty()) {
                        // The climb stops at the first iterator with elements left; if the stack
                        // empties first, current stays exhausted and hasNext returns false.
                        this.current = (Iterator) ListUtils.last(arrayList);
                        MutableLists.removeLast(arrayList);
                    }
                } else {
                    arrayList.add(this.current);
                    this.current = it;
                }
                return next;
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                // Only kind 0 delegates removal to the underlying iterator.
                this.current.remove();
                return;
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
