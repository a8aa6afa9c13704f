/*
 * Gives each ViewModel one CompletableSubject that completes when the view model is cleared, kept
 * as a keyed closeable so repeated calls return the same source.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.subjects.CompletableSubject

/** AutoDispose scopes that end when their view model is cleared. */
object ViewModelScopes {
    private const val KEY = "unnamed.ViewModelScopes.scope"

    private class ClearedScope : AutoCloseable {
        val cleared: CompletableSubject = CompletableSubject.create()

        /**
         * Runs when the ViewModel clears its closeables, completing the subject.
         */
        override fun close() = cleared.onComplete()
    }

    @JvmStatic
    fun scopeFor(viewModel: ViewModel): CompletableSource =
        (viewModel.getCloseable<ClearedScope>(KEY) ?: ClearedScope().also { viewModel.addCloseable(KEY, it) }).cleared
}
