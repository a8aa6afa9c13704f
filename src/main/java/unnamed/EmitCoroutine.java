/*
 * Suspend block that calls the owner's handle with the received scope, the captured timestamp and
 * 4, then completes with the unit result without suspending. create makes a fresh copy bound to a
 * new completion and keeps the scope in value. invoke creates that copy and runs it at once.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EmitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TimedHandler owner;
    public final long timestamp;
    public Object value;

    public EmitCoroutine(TimedHandler owner, long j, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.timestamp = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        EmitCoroutine coroutine = new EmitCoroutine(this.owner, this.timestamp, completion);
        coroutine.value = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmitCoroutine) create((HandlerScope) obj, (Continuation) obj2)).invokeSuspend(ModuleResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit moduleResult = ModuleResult.INSTANCE;
        CoroutineSingletons coroutineSuspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried by the resume value is rethrown before any work is done.
        ResultKt.throwOnFailure(obj);
        HandlerScope scope = (HandlerScope) this.value;
        long j = this.timestamp;
        this.owner.handle(scope, j, 4);
        return moduleResult;
    }
}
