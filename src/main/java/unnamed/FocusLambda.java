/* A Compose UI internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The coroutine a focusable search panel launches on gaining focus. */
public final class FocusLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final FocusableSearchPanel panel;
    public final Continuation<?> completion;

    public FocusLambda(FocusableSearchPanel panel, Continuation<?> completion) {
        this.panel = panel;
        this.completion = completion;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
