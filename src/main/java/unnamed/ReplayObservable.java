/*
 * Multicasts one upstream source to many observers through a shared connection kept in an atomic
 * reference. Both subscribing and connecting install that connection lazily with compare-and-set,
 * so concurrent callers settle on one instance, and connect also replaces a disposed connection.
 * Observers join by copy-on-write on the connection's array, and an observer arriving after
 * termination gets the stored error or completion at once. Only the first connect on a connection
 * subscribes it to the source. reset clears a disposed connection so the next call builds a fresh
 * one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ReplayObservable extends ConnectableSource {
    public final EventSource scheduler;
    public final AtomicReference current;

    public ReplayObservable(EventSource source) {
        this.scheduler = source;
        this.current = new AtomicReference();
    }

    @Override
    public final void subscribeActual(EventObserver observer) {
        PublishConnection connection;
        retry:
        while (true) {
            AtomicReference atomicReference = this.current;
            connection = (PublishConnection) atomicReference.get();
            if (connection != null) break;
            PublishConnection fresh = new PublishConnection(atomicReference);
            do {
                if (atomicReference.compareAndSet(connection, fresh)) {
                    connection = fresh;
                    break retry;
                }
            } while (atomicReference.get() == connection);
        }
        InnerDisposable inner = new InnerDisposable(observer, connection);
        observer.onSubscribe(inner);
        InnerDisposable[] existing;
        InnerDisposable[] updated;
        do {
            existing = (InnerDisposable[]) connection.get();
            if (existing == PublishConnection.TERMINATED) {
                Throwable error = connection.error;
                if (error != null) {
                    observer.onError(error);
                    return;
                }
                observer.onComplete();
                return;
            }
            int length = existing.length;
            // Adds by copy-on-write, so two existing observers give a new array of three with this
            // one last; the CAS retries if another thread changed the array in between.
            updated = new InnerDisposable[length + 1];
            System.arraycopy(existing, 0, updated, 0, length);
            updated[length] = inner;
        } while (!connection.compareAndSet(existing, updated));
        // An observer already disposed during onSubscribe is removed again, so it receives no
        // events.
        if (!inner.isDisposed()) return;
        connection.remove(inner);
    }

    @Override
    public final void connect(ConnectionConsumer consumer) {
        PublishConnection connection;
        retry:
        while (true) {
            AtomicReference atomicReference = this.current;
            connection = (PublishConnection) atomicReference.get();
            if (connection != null && !connection.isDisposed()) break;
            PublishConnection fresh = new PublishConnection(atomicReference);
            do {
                if (atomicReference.compareAndSet(connection, fresh)) {
                    connection = fresh;
                    break retry;
                }
            } while (atomicReference.get() == connection);
        }
        AtomicBoolean connectFlag = connection.connectFlag;
        // Only the caller that flips the flag subscribes the connection to the source
        boolean doConnect = !connectFlag.get() && connectFlag.compareAndSet(false, true);
        try {
            // The consumer sees the connection before the source subscription starts. A throw here
            // is rethrown if fatal and wrapped otherwise, and then the source is not subscribed.
            consumer.accept(connection);
        }
        catch (Throwable throwable) {
            RuntimeHelpers.throwIfFatal(throwable);
            throw ErrorWrapping.wrapOrThrow(throwable);
        }
        if (doConnect) {
            this.scheduler.subscribe(connection);
        }
    }

    @Override
    public final void reset() {
        AtomicReference atomicReference = this.current;
        PublishConnection connection = (PublishConnection) atomicReference.get();
        if (connection == null) return;
        if (!connection.isDisposed()) return;
        // Clears the reference only while it still holds this disposed connection; a newer
        // connection installed by another thread stays.
        while (!atomicReference.compareAndSet(connection, null) && atomicReference.get() == connection) {
        }
    }
}
