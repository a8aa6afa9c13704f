package unnamed;

/**
 * Continuation that forwards all density queries to its owner and remembers which pass it is
 * waiting for.
 */
public final class CoroutineDensityAdapter implements Density, Continuation {
    /**
     * The owner that is notified when this continuation resumes.
     */
    public final DensityOwner densityOwner;
    public final CancellableContinuation continuation;
    public EventPass layoutDirection;

    /**
     * The continuation created by {@link #awaitLayoutDirection}.
     */
    public CancellableContinuation pendingContinuation;

    /**
     * Starts waiting for the Main pass with an empty coroutine context.
     */
    public CoroutineDensityAdapter(final DensityOwner densityOwner, CancellableContinuation continuation) {
        this.densityOwner = densityOwner;
        this.continuation = continuation;
        this.densityScope = densityOwner;
        this.layoutDirection = EventPass.Main;
        this.coroutineContext = EmptyContext.INSTANCE;
    }

    public final DensityOwner densityScope;

    @Override
    public float textUnitToPx(long value) {
        return DefinitionUtils.textUnitToPx(value, this.densityScope);
    }

    @Override
    public int roundToPx(float value) {
        return DefinitionUtils.roundToPx(this.densityScope, value);
    }

    @Override
    public long dpSizeToSize(long value) {
        return DefinitionUtils.dpSizeToSize(value, this.densityScope);
    }

    @Override
    public float dpToPx(float value) {
        // Multiplies directly rather than delegating; example, density 2.5 and 4 dp give 10 px.
        return this.densityScope.getDensity() * value;
    }

    @Override
    public float textUnitToDp(long value) {
        return DefinitionUtils.textUnitToDp(value, this.densityScope);
    }

    @Override
    public float getFontScale() {
        return this.densityScope.getFontScale();
    }

    public final EmptyContext coroutineContext;

    @Override
    public CoroutineContext getContext() {
        return this.coroutineContext;
    }

    @Override
    public void resumeWith(Object result) {
        DensityOwner densityOwner = this.densityOwner;
        synchronized (densityOwner.awaitingAdapters) {
            densityOwner.awaitingAdapters.remove(this);
        }

        // now resume initial coroutine with the given result
        this.continuation.resumeWith(result);
    }

    @Override
    public long toSp(float value) {
        return this.densityScope.toSp(value);
    }

    @Override
    public float getDensity() {
        return this.densityScope.getDensity();
    }

    @Override
    public float intToDp(int value) {
        return this.densityScope.intToDp(value);
    }

    /**
     * Records the pass to wait for and stores the continuation for the owner to resume; returns
     * the suspended marker or an immediate result.
     */
    public Object awaitLayoutDirection(EventPass direction, ContinuationImpl completion) {
        CancellableContinuation continuation = new CancellableContinuation(1, Intrinsics.intercepted(completion));
        continuation.initCancellability();
        this.layoutDirection = direction;
        this.pendingContinuation = continuation;

        Object result = continuation.getResult();
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;

        return result;
    }
}
