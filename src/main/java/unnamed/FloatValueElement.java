package unnamed;

/**
 * Context element carrying a mutable scale factor that starts at 1.0.
 */
public final class FloatValueElement implements ScaleFactorElement {
    public final FloatState value = States.floatState(1.0f);

    @Override
    public final Object fold(Object initial, BinaryOperation operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final ElementContext minusKey(ContextKey key) {
        return ContextElements.minusKey(this, key);
    }

    @Override
    public final ElementContext plus(ElementContext context) {
        return ContextElements.plus(this, context);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return ContextElements.get(this, key);
    }

    @Override
    public final float getFloat() {
        return this.value.getFloatValue();
    }

    @Override
    public final ContextKey getKey() {
        // Every instance reports the SCALE key, so adding another such element replaces this one.
        return ContextKeys.SCALE;
    }
}
