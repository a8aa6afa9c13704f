package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** A sequence whose elements are those of another passed through a transformer. */
public final class TransformingSequence {
    public final Sequence sequence;
    public final Function1 transformer;

    public TransformingSequence(Sequence sequence, Function1 transformer) {
        this.sequence = sequence;
        this.transformer = transformer;
    }
}
