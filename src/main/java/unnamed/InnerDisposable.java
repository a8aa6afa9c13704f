/*
 * Links one subscriber to its PublishConnection through an atomic reference; null there means
 * disposed.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.concurrent.atomic.AtomicReference;

/** One subscriber of a PublishConnection; disposing it takes it off the connection. */
public final class InnerDisposable extends AtomicReference<PublishConnection> implements Disposable {
    public final Observer downstream;

    public InnerDisposable(Observer downstream, PublishConnection parent) {
        this.downstream = downstream;
        lazySet(parent);
    }

    @Override
    public void dispose() {
        // getAndSet lets only the first of racing dispose calls see the parent, so remove runs at
        // most once.
        PublishConnection parent = getAndSet(null);
        if (parent != null) {
            parent.remove(this);
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }
}
