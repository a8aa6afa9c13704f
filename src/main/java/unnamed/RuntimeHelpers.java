package unnamed;

import io.reactivex.rxjava3.exceptions.Exceptions;

/** RxJava's fatal-error check under the name the shrunk code calls it by. */
public final class RuntimeHelpers {
    public static void throwIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }

    /** The changed flags a composable passes on when called again (see ChangedFlags.update). */
    public static int updateChangedFlags(int flags) {
        return ChangedFlags.update(flags);
    }
}
