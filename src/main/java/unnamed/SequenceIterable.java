/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A sequence walked as an Iterable; which one is told by its variant. */
public class SequenceIterable implements Iterable {
    public final MappedSequence sequence;
    public final int variant;

    public SequenceIterable(MappedSequence sequence, int variant) {
        this.sequence = sequence;
        this.variant = variant;
    }

    @Override
    public java.util.Iterator iterator() {
        throw new UnsupportedOperationException();
    }
}
