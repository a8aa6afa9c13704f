package unnamed;

import io.reactivex.rxjava3.core.Observer;

/** RxJava's Observer under the name the shrunk code calls it by. */
public interface EventObserver extends Observer {}
