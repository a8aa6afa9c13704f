package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The coroutine scope that lives as long as the app process; a failing child does not cancel it. */
class ApplicationCoroutineScope : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Default
}
