package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

/** Receives the connection's Disposable when a ConnectableSource connects. */
public interface ConnectionConsumer extends Consumer {}
