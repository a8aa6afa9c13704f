package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** A sequence mapped element by element through a transformer. */
public final class MappedSequence {
    public final Sequence sequence;
    public final Function1 transformer;

    public MappedSequence(Sequence sequence, Function1 transformer) {
        this.sequence = sequence;
        this.transformer = transformer;
    }
}
