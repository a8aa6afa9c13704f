/*
 * Acts as a density provider and a coroutine continuation at once. Every density query goes to the
 * owner, except dpToPx, which multiplies by the owner's density directly. On resumption the
 * adapter first removes itself from the owner's awaitingAdapters while holding that collection's
 * lock, and only then resumes the wrapped continuation, so the owner no longer lists it as
 * waiting. awaitLayoutDirection records which pointer pass is awaited and stores a fresh
 * cancellable continuation that can be resumed later.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerEventPass;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Continuation that forwards all density queries to its owner and remembers which pass it is
 * waiting for.
 */
public final class CoroutineDensityAdapter implements Density, Continuation {
    /**
     * The owner that is notified when this continuation resumes.
     */
    public final DensityOwner densityOwner;
    /**
     * The caller's continuation; resumeWith passes the result on to it unchanged.
     */
    public final CancellableContinuation continuation;
    /**
     * Pass being awaited; it starts as Main and is replaced by each awaitLayoutDirection call.
     */
    public PointerEventPass layoutDirection;

    /**
     * The continuation created by {@link #awaitLayoutDirection}.
     */
    public CancellableContinuation pendingContinuation;

    public CoroutineDensityAdapter(final DensityOwner densityOwner, CancellableContinuation continuation) {
        this.densityOwner = densityOwner;
        this.continuation = continuation;
        this.densityScope = densityOwner;
        this.layoutDirection = PointerEventPass.Main;
        this.coroutineContext = EmptyCoroutineContext.INSTANCE;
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
        // Computed here rather than forwarded: for example, density 2.5 and a value of 4 give 10.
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

    public final EmptyCoroutineContext coroutineContext;

    @Override
    public CoroutineContext getContext() {
        return this.coroutineContext;
    }

    @Override
    public void resumeWith(Object result) {
        DensityOwner densityOwner = this.densityOwner;
        // The collection itself is the lock. Removal finishes before the caller resumes, so code
        // that runs after resumption cannot find this adapter still listed.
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

    public Object awaitLayoutDirection(PointerEventPass direction, ContinuationImpl completion) {
        // Intercepting the completion makes resumption run through the completion's dispatcher.
        CancellableContinuationImpl continuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(completion), 1);
        // Must run before the result is read so that cancelling the caller is linked to this
        // continuation.
        continuation.initCancellability();
        this.layoutDirection = direction;
        this.pendingContinuation = continuation;

        // This is the suspension marker unless the continuation was already resumed, in which case
        // it is the resumed value.
        Object result = continuation.getResult();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        return result;
    }
}
