/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** A job completion handler bound to an owner and a value; its behaviour is selected by caseIndex. */
public final class CompletionLambda extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final int caseIndex;
    public final Object owner;
    public final Object value;

    public CompletionLambda(int caseIndex, Object owner, Object value) {
        super(1);
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public Unit invoke(Throwable cause) {
        return Unit.INSTANCE;
    }
}
