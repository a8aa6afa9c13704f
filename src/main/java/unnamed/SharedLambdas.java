/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import io.reactivex.rxjava3.functions.Function;

public final class SharedLambdas {
    public static final Object viewModelKey = new Object();

    public static final Function<Object, Object> upstreamMapper = value -> {
        throw new UnsupportedOperationException();
    };
}
