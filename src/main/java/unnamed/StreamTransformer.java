/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import io.reactivex.rxjava3.core.Observable;

public interface StreamTransformer {
    Object apply(Observable upstream);
}
