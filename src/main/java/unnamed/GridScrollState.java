/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.Remeasurement;

import kotlin.Unit;

/** The scroll state of a lazy grid. */
public abstract class GridScrollState {
    public float pendingScroll;
    public MutableState<Object> layoutInfoState;
    public GridLayoutInfo approachLayoutInfo;
    public boolean isLookingAhead;
    public MutableState<Unit> measurementInvalidator;
    public Remeasurement remeasurement;

    public abstract boolean canScrollForward();

    public abstract boolean canScrollBackward();

    public abstract void applyMeasureResult(GridLayoutInfo layoutInfo, boolean isLookingAhead, boolean visibleItemsStayedTheSame);

    public abstract void notifyScrolled(float consumed, GridLayoutInfo layoutInfo);
}
