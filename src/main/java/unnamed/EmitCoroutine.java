/*
 * Suspend block that calls the owner's handle with the received scope, the captured timestamp and
 * 4, then completes with the unit result without suspending. create makes a fresh copy bound to a
 * new completion and keeps the scope in value. invoke creates that copy and runs it at once.
 */
package unnamed;

public final class EmitCoroutine extends SuspendBlock implements BinaryFunction {
    public final TimedHandler owner;
    public final long timestamp;
    public Object value;

    public EmitCoroutine(TimedHandler owner, long j, Completion completion) {
        super(2, completion);
        this.owner = owner;
        this.timestamp = j;
    }

    @Override
    public final Completion create(Object obj, Completion completion) {
        EmitCoroutine coroutine = new EmitCoroutine(this.owner, this.timestamp, completion);
        coroutine.value = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmitCoroutine) create((HandlerScope) obj, (Completion) obj2)).invokeSuspend(ModuleResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ModuleResult moduleResult = ModuleResult.INSTANCE;
        CoroutineSuspendMarker coroutineSuspendMarker = CoroutineSuspendMarker.COROUTINE_SUSPENDED;
        // A failure carried by the resume value is rethrown before any work is done.
        CoroutineUtils.throwOnFailure(obj);
        HandlerScope scope = (HandlerScope) this.value;
        long j = this.timestamp;
        this.owner.handle(scope, j, 4);
        return moduleResult;
    }
}
