package unnamed;

import io.reactivex.rxjava3.core.ObservableSource;

/** RxJava's ObservableSource under the name the shrunk code calls it by. */
public interface EventSource extends ObservableSource {}
