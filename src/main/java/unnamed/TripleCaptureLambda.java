/*
 * invoke takes one argument and branches on kind. Kinds 0 to 13 cover effect disposal results,
 * undelivered-element cleanup, scroll animation checks, drag-and-drop target visits, graphics
 * layer setup, transform-origin choice, scroll-to-index, child placement and channel reads, and
 * any other kind registers saveable state. Each branch casts first, second and third to the types
 * it needs, so a kind paired with captures of the wrong types fails with ClassCastException. The
 * constructors set all four fields once, and the two shorter constructors fix kind 1 or 8 and map
 * their arguments to fields in their own order.
 */
package unnamed;

import android.view.DragEvent;

import androidx.compose.animation.EnterExitState;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.Job;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/* One lambda class serving several single-argument callbacks with up to three captured values, chosen by kind. */
public final class TripleCaptureLambda extends Lambda implements Function {
    /**
     * Selects the branch in invoke; any value outside 0 to 13 falls to the default branch, which
     * registers saveable state.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public TripleCaptureLambda(int kind, Object first, Object second, Object third) {
        // Arity 1 matches the single-argument invoke.
        super(1);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                DisposableEffectScope scope = (DisposableEffectScope) obj;
                // The scope argument is not read; the result is built only from the three
                // captures.
                return new DisposableResult((EffectOwner) this.first, this.second, (EffectEntry) this.third);
            case 1:
                Throwable cause = (Throwable) obj;
                // Kind 1: the marker means no element is pending, so nothing is delivered.
                // Otherwise the queue's onUndeliveredElement runs through invokeCatching, and a
                // returned failure goes to the select context's exception handler instead of being
                // thrown. The cause argument is not read.
                Object marker = ChannelConstants.NO_ELEMENT;
                Object element = this.second;
                if (element != marker) {
                    BufferedQueue queue = (BufferedQueue) this.first;
                    CoroutineContext context = ((SelectInstance) ((SelectWaiter) this.third)).context;
                    RuntimeFault failure = DeliveryFailures.invokeCatching(queue.onUndeliveredElement, element, null);
                    if (failure != null) {
                        CoroutineExceptionHandlerKt.handleCoroutineException(context, failure);
                    }
                }
                return ModuleResult.INSTANCE;
            case 2:
                float floatValue = ((Number) obj).floatValue();
                ScrollingLogic scrollingLogic = (ScrollingLogic) this.first;
                // The sign turns the animation value into a scroll delta and turns the consumed
                // amount back. If reversed is false and the value is 10, the delta is -10. If
                // scrollBy returns -4, consumed is 4.
                float sign = scrollingLogic.reversed ? 1.0f : -1.0f;
                float delta = sign * floatValue;
                float consumed = ((ScrollConsumer) this.second).scrollBy(delta) * sign;
                // Magnitudes are compared so both directions are judged alike: in the traced case
                // 4 < 10, so the captured job is cancelled with a message carrying both numbers.
                if (Math.abs(consumed) < Math.abs(floatValue)) {
                    String message = "Scroll animation cancelled because scroll was not consumed (" + consumed + " < "
                            + floatValue + ")";
                    ((Job) this.third).cancel(ExceptionsKt.CancellationException(message, null));
                }
                return ModuleResult.INSTANCE;
            case 3:
                // Kind 3 runs once per visited node. A node that accepts the event is added to the
                // owner's interestedNodes so later drag events reach it. Returning TRUE keeps the
                // visit going.
                DropTargetNode node = (DropTargetNode) obj;
                BooleanHolder anyAccepted = (BooleanHolder) this.first;
                boolean previous = anyAccepted.value;
                boolean accepted = node.acceptDrag((DropEvent) this.second);
                if (accepted) {
                    DropTargetNode root = (DropTargetNode) this.third;
                    ((DragDropManager) NodeOwners.requireOwner(root).getDragAndDropManager()).interestedNodes.add(node);
                }
                // OR-accumulates, so one accepting node keeps the shared flag true for the rest of
                // the traversal.
                anyAccepted.value = previous | accepted;
                return Boolean.TRUE;
            case 4:
                DropTargetNode candidate = (DropTargetNode) obj;
                // A null argument fails this test and traversal continues.
                if (candidate instanceof DropTargetNode) {
                    DropTargetNode ownerNode = (DropTargetNode) this.second;
                    if (((DragDropManager) NodeOwners.requireOwner(ownerNode).getDragAndDropManager()).interestedNodes.contains(candidate)) {
                        DropEvent dropEvent = (DropEvent) this.third;
                        DragEvent dragEvent = (DragEvent) dropEvent.platformEvent;
                        // The drag event's x and y are packed into one long. The first interested
                        // node containing that point is stored in the holder, and traversal stops
                        // there.
                        long position = OffsetPacking.pack(dragEvent.getX(), dragEvent.getY());
                        if (Checks.containsPosition(candidate, position)) {
                            ((ObjectHolder) this.first).value = candidate;
                            return TraversalDecision.CancelTraversal;
                        }
                    }
                }
                return TraversalDecision.ContinueTraversal;
            case 5:
                LayerScope layer = (LayerScope) obj;
                ValueState alphaState = (ValueState) this.first;
                // Kind 5: a null state falls back to the identity values, alpha 1 and scale 1 on
                // both axes, and a null origin state gives OriginPoint.DEFAULT.
                layer.setAlpha(alphaState != null ? ((Number) alphaState.getValue()).floatValue() : 1.0f);
                ValueState scaleState = (ValueState) this.second;
                layer.setScaleX(scaleState != null ? ((Number) scaleState.getValue()).floatValue() : 1.0f);
                layer.setScaleY(scaleState != null ? ((Number) scaleState.getValue()).floatValue() : 1.0f);
                ValueState originState = (ValueState) this.third;
                layer.setTransformOrigin(originState != null ? ((OriginPoint) originState.getValue()).packedValue : OriginPoint.DEFAULT);
                return ModuleResult.INSTANCE;
            case 6:
                EnterExitState phase = (EnterExitState) obj;
                // Kind 6: ordinal 1 returns the captured origin as is. Ordinals 0 and 2 search the
                // enter and exit scale specs in opposite orders.
                int ordinal = phase.ordinal();
                OriginPoint origin;
                if (ordinal == 1) {
                    origin = (OriginPoint) this.first;
                } else {
                    origin = null;
                    EnterSpec enter = (EnterSpec) this.second;
                    ExitSpec exit = (ExitSpec) this.third;
                    if (ordinal == 0) {
                        // Entering: prefer the enter scale's origin, fall back to the exit one.
                        ScaleSpec enterScale = enter.data.scale;
                        if (enterScale != null) {
                            origin = new OriginPoint(enterScale.origin);
                        } else {
                            ScaleSpec exitScale = exit.data.scale;
                            if (exitScale != null) {
                                origin = new OriginPoint(exitScale.origin);
                            }
                        }
                    } else if (ordinal == 2) {
                        // Exiting: prefer the exit scale's origin, fall back to the enter one.
                        ScaleSpec exitScale = exit.data.scale;
                        if (exitScale != null) {
                            origin = new OriginPoint(exitScale.origin);
                        } else {
                            ScaleSpec enterScale = enter.data.scale;
                            if (enterScale != null) {
                                origin = new OriginPoint(enterScale.origin);
                            }
                        }
                    } else {
                        // No other ordinal is expected, so any other value throws.
                        throw new RuntimeFault(false);
                    }
                }
                // When no scale spec was found, or the captured origin is null, the result is
                // OriginPoint.DEFAULT; a fresh OriginPoint wraps the packed value either way.
                long packed = origin != null ? origin.packedValue : OriginPoint.DEFAULT;
                return new OriginPoint(packed);
            case 7:
                int index = ((Number) obj).intValue();
                // The item source is fetched through the captured function on every call, so the
                // bounds check uses the current item count.
                ItemSource itemSource = (ItemSource) ((Function0) this.first).invoke();
                // The valid range is [0, count). With 5 items, index 5 or -1 throws, and index 4
                // is accepted.
                if (index < 0 || index >= itemSource.getItemCount()) {
                    StringBuilder messageBuilder = StringBuilders.build(index, "Can't scroll to index ", ", it is out of bounds [0, ");
                    messageBuilder.append(itemSource.getItemCount());
                    messageBuilder.append(')');
                    throw new IllegalArgumentException(messageBuilder.toString().toString());
                }
                // The scroll itself runs in a coroutine launched in the captured scope; TRUE is
                // returned right away, before the scroll finishes.
                Checks.launch((CoroutineScope) this.second, null, null, new ScrollToIndexTask((ListScrollState) this.third, index, null), 3);
                return Boolean.TRUE;
            case 8:
                PlacementContext placement = (PlacementContext) obj;
                ArrayList items = (ArrayList) this.first;
                int size = items.size();
                int i = 0;
                // Kind 8 places the items in list order and skips the excluded one. The loop exits
                // only through the return in the else branch.
                while (true) {
                    Object excluded = this.second;
                    if (i < size) {
                        Object item = items.get(i);
                        i++;
                        PlaceableItem placeable = (PlaceableItem) item;
                        if (placeable != excluded) {
                            placeable.place(placement);
                        }
                    } else {
                        // The excluded item is placed last, on top of the others.
                        PlaceableItem last = (PlaceableItem) excluded;
                        if (last != null) {
                            last.place(placement);
                        }
                        ((DeferredValue) this.third).getValue();
                        return ModuleResult.INSTANCE;
                    }
                }
            case 9:
                ByteBuffer buffer = (ByteBuffer) obj;
                // Kind 9 reads one chunk from the channel into the buffer and stores the count in
                // the first capture; per ReadableByteChannel, that count is -1 at end of stream.
                Intrinsics.checkNotNullParameter(buffer, "buffer");
                int bytesRead;
                try {
                    bytesRead = ((ReadableByteChannel) this.second).read(buffer);
                } catch (Throwable error) {
                    // A SocketTimeoutException is converted using the captured request data, and
                    // any other error is rethrown unchanged. sneakyThrow lets checked IOExceptions
                    // leave invoke without being declared.
                    throw sneakyThrow(error instanceof SocketTimeoutException
                            ? TimeoutMapping.toTimeoutException((RequestData) this.third, (IOException) error)
                            : error);
                }
                ((IntHolder) this.first).value = bytesRead;
                return ModuleResult.INSTANCE;
            case 10:
                Throwable cancelCause = (Throwable) obj;
                // Kind 10 does the same delivery as kind 1, but the callback, element and context
                // are captured directly and there is no marker check.
                RuntimeFault deliveryFailure = DeliveryFailures.invokeCatching((Function) this.first, this.second, null);
                if (deliveryFailure != null) {
                    CoroutineExceptionHandlerKt.handleCoroutineException((CoroutineContext) this.third, deliveryFailure);
                }
                return ModuleResult.INSTANCE;
            case 11:
                PlacementContext offsetPlacement = (PlacementContext) obj;
                OffsetNode offsetNode = (OffsetNode) this.first;
                boolean rtlAware = offsetNode.rtlAware;
                MeasuringScope measuringScope = (MeasuringScope) this.third;
                Object measured = this.second;
                // When rtlAware is true, placeRelativeAt mirrors the position in right-to-left
                // layouts; placeAt uses the offsets as given. Both convert the node's x and y to
                // pixels with the measuring scope.
                if (rtlAware) {
                    PlacementContext.placeRelativeAt(offsetPlacement, (MeasuredElement) measured, DefinitionUtils.roundToPx(measuringScope, offsetNode.x), DefinitionUtils.roundToPx(measuringScope, offsetNode.y));
                } else {
                    PlacementContext.placeAt(offsetPlacement, (MeasuredElement) measured, DefinitionUtils.roundToPx(measuringScope, offsetNode.x), DefinitionUtils.roundToPx(measuringScope, offsetNode.y));
                }
                return ModuleResult.INSTANCE;
            case 12:
                PlacementContext paddingPlacement = (PlacementContext) obj;
                PaddingNode paddingNode = (PaddingNode) this.third;
                PaddingSpec padding = paddingNode.padding;
                MeasuringScope layoutScope = (MeasuringScope) this.second;
                // The left inset depends on layout direction, and the top inset does not. The
                // child is placed at that pixel offset.
                int left = DefinitionUtils.roundToPx(layoutScope, padding.calculateLeft(layoutScope.getLayoutDirection()));
                int top = DefinitionUtils.roundToPx(layoutScope, paddingNode.padding.calculateTop());
                PlacementContext.placeAt(paddingPlacement, (MeasuredElement) this.first, left, top);
                return ModuleResult.INSTANCE;
            case 13:
                PlacementContext linearPlacement = (PlacementContext) obj;
                LayoutDirection layoutDirection = ((MeasuringScope) this.third).getLayoutDirection();
                LinearMeasureHelper helper = (LinearMeasureHelper) this.first;
                MeasureResultInfo result = (MeasureResultInfo) this.second;
                // Kind 13 places the first count children. Each child uses the alignment from its
                // own parent data when present, and the helper's default otherwise.
                int count = result.count;
                for (int childIndex = 0; childIndex < count; childIndex++) {
                    MeasuredElement child = ((MeasuredElement[]) helper.placeables)[childIndex];
                    Intrinsics.checkNotNull(child);
                    MeasuredChild measurable = (MeasuredChild) ((List) helper.measurables).get(childIndex);
                    Object parentData = measurable.parentData();
                    LayoutParentData layoutData = parentData instanceof LayoutParentData ? (LayoutParentData) parentData : null;
                    CrossAxisAlignment alignment = layoutData != null ? layoutData.alignment : null;
                    if (alignment == null) {
                        alignment = (CrossAxisAlignment) helper.crossAxisAlignment;
                    }
                    Orientation horizontal = Orientation.Horizontal;
                    Orientation orientation = (Orientation) helper.orientation;
                    // The cross size is the child's extent across the main axis: height in a
                    // horizontal layout, width otherwise. With crossAxisSize 100 and child height
                    // 40, alignment divides 60 pixels of free space.
                    int crossSize = orientation == horizontal ? child.height : child.width;
                    // A horizontal layout has a vertical cross axis, which does not mirror, so Ltr
                    // is passed there; vertical layouts pass the real direction.
                    int crossOffset = alignment.align(result.crossAxisSize - crossSize, orientation == horizontal ? LayoutDirection.Ltr : layoutDirection);
                    int[] positions = (int[]) result.mainAxisPositions;
                    // In a horizontal layout the main-axis position is x and the cross offset is
                    // y; in a vertical one they swap.
                    if (orientation == horizontal) {
                        PlacementContext.placeAt(linearPlacement, child, positions[childIndex], crossOffset);
                    } else {
                        PlacementContext.placeAt(linearPlacement, child, crossOffset, positions[childIndex]);
                    }
                }
                return ModuleResult.INSTANCE;
            default:
                DisposableEffectScope effectScope = (DisposableEffectScope) obj;
                SaveableStateStore store = (SaveableStateStore) this.first;
                Object key = this.second;
                // Default branch: a key may be registered only once at a time, and a repeat
                // throws. Otherwise any saved state under the key is dropped, the holder is
                // registered, and the DisposableResult gets the holder, store and key.
                if (store.registryHolders.containsKey(key)) {
                    throw new IllegalArgumentException("Key " + key + " was used multiple times ");
                }
                store.savedStates.remove(key);
                Map map = store.registryHolders;
                StateRegistryHolder holder = (StateRegistryHolder) this.third;
                map.put(key, holder);
                return new DisposableResult(holder, store, key);
        }
    }

    /**
     * Fixes kind 1. The element goes to second and the queue to first, matching the casts in that
     * branch.
     */
    public TripleCaptureLambda(Object element, BufferedQueue queue, SelectWaiter waiter) {
        super(1);
        this.kind = 1;
        this.second = element;
        this.first = queue;
        this.third = waiter;
    }

    /**
     * Fixes kind 8, with the excluded item in second and the deferred value in third; the flag is
     * not stored.
     */
    public TripleCaptureLambda(ArrayList items, PlaceableItem excluded, boolean flag, DeferredValue value) {
        super(1);
        this.kind = 8;
        this.first = items;
        this.second = excluded;
        this.third = value;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
