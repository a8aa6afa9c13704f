package unnamed;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/** RxJava's error hook under the name the shrunk code calls it by. */
public final class ErrorPlugins {
    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
