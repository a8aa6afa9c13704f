/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.Remeasurement;

import kotlin.Unit;

/** The scroll state of a lazy list. */
public abstract class ListScrollState {
    public float pendingScroll;
    public MutableState<Object> layoutInfoState;
    public MutableState<Unit> placementInvalidator;
    public Remeasurement remeasurement;

    public abstract boolean canScrollForward();

    public abstract boolean canScrollBackward();

    public abstract void applyMeasureResult(ListLayoutInfo layoutInfo, boolean visibleItemsStayedTheSame);

    public abstract void notifyScrolled(float consumed, ListLayoutInfo layoutInfo);
}
