/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes CommonUtils.renderComposable's group on its own, with the arguments it was first called with. */
public class RestartLambda implements Function2<Composer, Integer, Unit> {
    public final ItemModel model;
    public final Object host;
    public final int index;
    public final Object item;
    public final int changed;

    public RestartLambda(ItemModel model, Object host, int index, Object item, int changed) {
        this.model = model;
        this.host = host;
        this.index = index;
        this.item = item;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // Bit 0 marks the call as forced, as Compose does when it restarts a group.
        CommonUtils.renderComposable(model, host, index, item, composer, changed | 1);
        return Unit.INSTANCE;
    }
}
