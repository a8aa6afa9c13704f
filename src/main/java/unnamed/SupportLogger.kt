/*
 * Sends the app's log calls to Timber. Each method joins its arguments with joinToString (", "
 * between items, null shown as "null") and writes one message at a fixed priority, so logDebug(1,
 * null, "x") writes "1, null, x" at debug level. debug, info, warn and error only pass their
 * arguments on to logDebug, logInfo, logWarning and logError.
 */
package unnamed

import timber.log.Timber

/**
 * The app's support log, written through Timber.
 */
object SupportLogger {
    /** Logs the keys (e.g. title ids) of a failed request. */
    @JvmStatic
    fun logKeys(keys: Array<Any?>) {
        // An empty keys array still logs, as an empty message at warn level.
        Timber.w(keys.joinToString())
    }

    @JvmStatic
    fun logIoException() {
        // No exception is passed in, so only this fixed text reaches the log.
        Timber.e("I/O error")
    }

    @JvmStatic
    fun t(vararg args: Any?) {
        // The only method here that logs at verbose level.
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

    @JvmStatic
    fun logWarning(vararg args: Any?) {
        Timber.w(args.joinToString())
    }

    @JvmStatic
    fun logInfo(vararg args: Any?) {
        Timber.i(args.joinToString())
    }

    @JvmStatic
    fun logDebug(vararg args: Any?) {
        Timber.d(args.joinToString())
    }

    @JvmStatic
    fun logFailure(vararg args: Any?) {
        Timber.e(args.joinToString())
    }

    @JvmStatic
    fun debug(vararg args: Any?) = logDebug(*args)

    @JvmStatic
    fun info(vararg args: Any?) = logInfo(*args)

    @JvmStatic
    fun warn(vararg args: Any?) = logWarning(*args)

    @JvmStatic
    fun error(vararg args: Any?) = logError(*args)
}

/** The support log under the name the audio queue uses. */
val EMPTY_POOL = SupportLogger
