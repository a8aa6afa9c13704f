package unnamed

/** A login or logout the reader canceled. */
typealias CanceledException = java.util.concurrent.CancellationException
