/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class SequenceOperations {
    private SequenceOperations() {}

    public static MappedSequence flatMap(kotlin.sequences.Sequence sequence, Object transform) {
        throw new UnsupportedOperationException();
    }
}
