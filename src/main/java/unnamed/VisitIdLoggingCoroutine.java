/*
 * Runs as a coroutine body that receives a VisitId and writes it to the owner's logger at debug
 * level. The body never suspends.
 */
package unnamed;

public final class VisitIdLoggingCoroutine extends SuspendLambda implements Function2 {
    /**
     * Holds the VisitId stored by create; invokeSuspend reads it.
     */
    public Object value;
    public final ViewModelHolder owner;

    public VisitIdLoggingCoroutine(ViewModelHolder viewModelHolder, Completion completion) {
        super(2, completion);
        this.owner = viewModelHolder;
    }

    @Override
    public final Completion create(Object obj, Completion completion) {
        // A fresh instance per call keeps each invocation's VisitId separate from others.
        VisitIdLoggingCoroutine visitIdLoggingCoroutine = new VisitIdLoggingCoroutine(this.owner, completion);
        visitIdLoggingCoroutine.value = obj;
        return visitIdLoggingCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a new coroutine and runs its body directly, returning ModuleResult.INSTANCE
        // rather than the body's result.
        VisitIdLoggingCoroutine visitIdLoggingCoroutine = (VisitIdLoggingCoroutine) create((VisitId) obj, (Completion) obj2);
        ModuleResult moduleResult = ModuleResult.INSTANCE;
        visitIdLoggingCoroutine.invokeSuspend(moduleResult);
        return moduleResult;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspendMarker coroutineSuspendMarker = CoroutineSuspendMarker.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        VisitId visitId = (VisitId) this.value;
        VisitLogger visitLogger = (VisitLogger) this.owner.logger;
        String str = visitLogger.tag;
        LogLevel logLevel = LogLevel.Debug;
        // The message is built and logged only when the configured level compares at or below
        // Debug, so the string concatenation is skipped otherwise.
        if (((LoggerState) visitLogger.state).level.compareTo(logLevel) <= 0) {
            visitLogger.log(logLevel, str, "Current visit id data: " + visitId, null);
        }
        return ModuleResult.INSTANCE;
    }
}
