package unnamed;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

/** RxJava's checked-error wrapping under the name the shrunk code calls it by. */
public final class ErrorWrapping {
    public static RuntimeException wrapOrThrow(Throwable error) {
        return ExceptionHelper.wrapOrThrow(error);
    }
}
