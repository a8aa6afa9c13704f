package unnamed

import timber.log.Timber

/**
 * The app's support log, written through Timber.
 */
object SupportLogger {
    @JvmStatic
    fun t(vararg args: Any?) {
        Timber.v(args.joinToString())
    }

    @JvmStatic
    fun logCompleted(vararg args: Any?) {
        Timber.d(args.joinToString())
    }

    @JvmStatic
    fun logFailed(vararg args: Any?) {
        Timber.e(args.joinToString())
    }

    @JvmStatic
    fun logError(vararg args: Any?) {
        Timber.e(args.joinToString())
    }

    @JvmStatic
    fun log(vararg args: Any?) {
        Timber.d(args.joinToString())
    }
}
