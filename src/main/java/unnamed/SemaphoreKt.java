package unnamed;

/** The semaphore's shared settings: how many slots a SemaphoreSegment holds. */
public final class SemaphoreKt {
    public static final int segmentSize = 16;
}
