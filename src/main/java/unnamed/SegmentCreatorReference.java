/*
 * Function object of arity two that builds a new SemaphoreSegment from a numeric id and the
 * previous segment.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class SegmentCreatorReference extends FunctionAdapter implements Function2 {
    /**
     * A single shared instance carries the arity, owner class, name and JVM signature that the
     * function reference reports.
     */
    public static final SegmentCreatorReference INSTANCE = new SegmentCreatorReference(2, SemaphoreKt.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override
    public final Object invoke(Object first, Object second) {
        // The first argument arrives boxed and may be any Number. It is narrowed to a long.
        long id = ((Number) first).longValue();
        SemaphoreSegment previous = (SemaphoreSegment) second;
        int segmentSize = SemaphoreKt.segmentSize;
        return new SemaphoreSegment(id, previous, 0);
    }

    public SegmentCreatorReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
