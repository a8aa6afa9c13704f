package unnamed;

/**
 * Adapts a FlowCollection to the flow interfaces, holding no state beyond the source.
 */
public final class FlowWrapper implements FlowTransformable, FlowOperator, FlowCollectable {
    public final FlowCollection source;

    public FlowWrapper(FlowCollection source) {
        this.source = source;
    }

    @Override
    public final FlowOperator transform(
            FlowScope scope,
            int bufferSize,
            FlowContext context
    ) {
        return FlowTransformations.transformFlow(this, scope, bufferSize, context);
    }

    @Override
    public final Object collect(
            ValueCollector collector,
            Completion completion
    ) {
        // Collection is delegated to the source with the same collector and completion.
        return FlowCollection.collectFrom(this.source, collector, completion);
    }
}
