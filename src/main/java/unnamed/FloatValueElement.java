/*
 * Carries a float as a coroutine context element under the ContextKeys.SCALE key, with the value
 * held in Compose snapshot state that starts at 1.0. Context operations use the default Element
 * behaviour, so get(ContextKeys.SCALE) finds this element, and plus with another element of that
 * key replaces it. getFloat reads the current state on each call, so a reader inside a snapshot
 * observer sees later writes.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class FloatValueElement implements ScaleFactorElement {
    public final MutableFloatState value = PrimitiveSnapshotStateKt.mutableFloatStateOf(1.0f);

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final float getFloat() {
        return this.value.getFloatValue();
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return ContextKeys.SCALE;
    }
}
