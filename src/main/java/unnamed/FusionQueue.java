package unnamed;

import io.reactivex.rxjava3.operators.SimpleQueue;

/** RxJava's SimpleQueue, which FusionRequester (its QueueFuseable) extends. */
public interface FusionQueue<T> extends SimpleQueue<T> {}
