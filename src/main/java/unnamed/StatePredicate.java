/*
 * Decides from a pointer change whether a drag applies: kind 0 defers to the node's canStartDrag
 * callback, and any other kind returns true when the pointer moved along the node's axis.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerEventKt;
import androidx.compose.ui.input.pointer.PointerInputChange;
import kotlin.jvm.internal.Lambda;

public final class StatePredicate extends Lambda implements Function {
    public final int kind;
    public final DragHandler node;

    public StatePredicate(DragHandler segmentProgressAnimatable, int kind) {
        super(1);
        this.kind = kind;
        this.node = segmentProgressAnimatable;
    }

    @Override
    public final Object invoke(Object pointerEvent) {
        switch(this.kind) {
            case 0: {
                return (Boolean) this.node.canStartDrag.invoke(((PointerInputChange)pointerEvent));
            }
            default: {
                // Ignores consumption, so movement already claimed by another handler still
                // counts; any non-zero projection, however small, returns true.
                long offset = PointerEventKt.positionChangeIgnoreConsumed(((PointerInputChange)pointerEvent));
                return Boolean.valueOf(this.node.axis.project(offset) != 0.0f);
            }
        }
    }
}
