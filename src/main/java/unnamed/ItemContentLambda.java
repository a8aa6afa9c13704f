/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The composable content of one item, captured with its index, model and item. */
public class ItemContentLambda implements Function2<Composer, Integer, Unit> {
    public final int index;
    public final ItemModel model;
    public final Object item;

    public ItemContentLambda(int index, ItemModel model, Object item) {
        this.index = index;
        this.model = model;
        this.item = item;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        return Unit.INSTANCE;
    }
}
