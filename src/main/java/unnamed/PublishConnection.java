/*
 * Shares one upstream subscription among subscribers kept as an array in this AtomicReference.
 * onNext forwards each item to every current subscriber, and terminal events swap in TERMINATED
 * before notifying. Removal replaces the array copy-on-write, and dispose detaches this connection
 * from the shared current slot.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** One upstream subscription of a ReplayObservable, handing each event to all its current subscribers. */
public final class PublishConnection extends AtomicReference<InnerDisposable[]> implements Observer, Disposable {
    /**
     * Both arrays are zero-length and are told apart only by identity, which is how isDisposed
     * works.
     */
    public static final InnerDisposable[] EMPTY = new InnerDisposable[0];
    public static final InnerDisposable[] TERMINATED = new InnerDisposable[0];

    public final AtomicReference<PublishConnection> current;
    public final AtomicBoolean connectFlag = new AtomicBoolean();
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();
    public Throwable error;

    public PublishConnection(AtomicReference current) {
        this.current = current;
        lazySet(EMPTY);
    }

    @Override
    public void dispose() {
        getAndSet(TERMINATED);
        // Clears the shared slot only while it still holds this connection, leaving a newer one in
        // place.
        current.compareAndSet(this, null);
        DisposableHelper.dispose(upstream);
    }

    @Override
    public boolean isDisposed() {
        return get() == TERMINATED;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(upstream, d);
    }

    @Override
    public void onNext(Object t) {
        for (InnerDisposable inner : get()) {
            inner.downstream.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error arriving after upstream was marked disposed goes to the global handler, not to
        // subscribers.
        if (upstream.get() == DisposableHelper.DISPOSED) {
            RxJavaPlugins.onError(e);
            return;
        }
        error = e;
        upstream.lazySet(DisposableHelper.DISPOSED);
        // getAndSet returns the subscribers present at termination and leaves TERMINATED, so later
        // events reach nobody.
        for (InnerDisposable inner : getAndSet(TERMINATED)) {
            inner.downstream.onError(e);
        }
    }

    @Override
    public void onComplete() {
        upstream.lazySet(DisposableHelper.DISPOSED);
        for (InnerDisposable inner : getAndSet(TERMINATED)) {
            inner.downstream.onComplete();
        }
    }

    public void remove(InnerDisposable inner) {
        while (true) {
            InnerDisposable[] existing = get();
            int n = existing.length;
            int j = -1;
            for (int i = 0; i < n; i++) {
                if (existing[i] == inner) {
                    j = i;
                    break;
                }
            }
            if (j < 0) {
                return;
            }
            // Example: removing index 1 of [a,b,c] copies a, then c, into a new two-slot array;
            // removing the only subscriber yields EMPTY.
            InnerDisposable[] updated = EMPTY;
            if (n != 1) {
                updated = new InnerDisposable[n - 1];
                System.arraycopy(existing, 0, updated, 0, j);
                System.arraycopy(existing, j + 1, updated, j, n - j - 1);
            }
            // A failed swap means the array changed meanwhile, so the loop rereads and retries.
            if (compareAndSet(existing, updated)) {
                return;
            }
        }
    }
}
