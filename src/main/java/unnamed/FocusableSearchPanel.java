/*
 * Search panel node that spreads one focus change across five delegate nodes, which the
 * constructor creates and registers. When the incoming view is new, onFocusEvent launches a
 * coroutine on gaining focus, refreshes semantics and swaps focus requests on the recorder's
 * target. It then informs the query callback, acquires or releases a focus handle, and updates the
 * focused flags and the stored view last. Placement and position callbacks are forwarded to the
 * listener holder and the query handler.
 */
package unnamed;

import java.util.LinkedHashMap;
import kotlin.jvm.functions.Function1;

public final class FocusableSearchPanel extends CompositeNode implements FocusEventNode, LayoutAwareNode, SemanticsNode, PositionAwareNode {
    public final InputHandler inputHandler;
    public final FocusRecorder focusRecorder;
    public final FocusTimer focusTimer;
    public final QueryHandler queryHandler;
    public final ListenerHolder listenerHolder;

    public FocusedView focusedView;
    public final AnalyticsStore analyticsStore;

    public FocusableSearchPanel(FocusTarget target) {
        InputHandler inputHandler = new InputHandler();
        new LinkedHashMap<>();
        delegate(inputHandler);
        this.inputHandler = inputHandler;
        FocusRecorder focusRecorder = new FocusRecorder();
        focusRecorder.target = target;
        delegate(focusRecorder);
        this.focusRecorder = focusRecorder;
        FocusTimer focusTimer = new FocusTimer();
        delegate(focusTimer);
        this.focusTimer = focusTimer;
        QueryHandler queryHandler = new QueryHandler();
        delegate(queryHandler);
        this.queryHandler = queryHandler;
        // One store object is held by both the panel and the listener holder, so a write through
        // either is visible to the other.
        analyticsStore = new AnalyticsStore();
        ListenerHolder listenerHolder = new ListenerHolder();
        listenerHolder.store = analyticsStore;
        delegate(listenerHolder);
        this.listenerHolder = listenerHolder;
    }

    @Override
    public void applySemantics(SemanticsScope input) {
        inputHandler.applySemantics(input);
    }

    @Override
    public void onFocusEvent(FocusedView view) {
        // The stored view and the new one go through Intrinsics.d, and the body runs only when
        // that returns false. focusedView is written last, so the next event is compared with this
        // one.
        if (!Intrinsics.d(this.focusedView, view)) {
            boolean focused = view.isFocused();

            if (focused) {
                Checks.launch(getScope(), null, null, new FocusLambda(this, null), 3);
            }

            if (isAttached) {
                SemanticsNode.invalidateSemantics(this);
            }

            FocusTarget target = this.focusRecorder.target;

            FocusRequest request;
            // At most one request stays open on the target. Gaining focus releases any old request
            // before emitting a new one, and losing focus releases it without a replacement. With
            // no target nothing is emitted and currentRequest is left unchanged.
            if (target != null) {
                if (focused) {
                    request = this.focusRecorder.currentRequest;
                    if (request != null) {
                        this.focusRecorder.emit(target, new FocusRelease(request));
                        this.focusRecorder.currentRequest = null;
                    }

                    request = new FocusRequest();
                    this.focusRecorder.emit(target, request);
                    this.focusRecorder.currentRequest = request;
                } else {
                    request = this.focusRecorder.currentRequest;
                    if (request != null) {
                        this.focusRecorder.emit(target, new FocusRelease(request));
                        this.focusRecorder.currentRequest = null;
                    }
                }
            }

            // The callback runs only when focus flips. On loss it receives null. On gain it
            // receives the query, but only if a query exists and its node is attached. The flag is
            // updated either way, so a skipped callback is not retried.
            if (focused != this.queryHandler.focused) {

                Function1 callback;

                if (!focused) {
                    if (this.queryHandler.isAttached) {
                        callback = (Function1) DefinitionUtils.currentValue(this.queryHandler, FocusCallbacks.key);
                    } else {
                        callback = null;
                    }

                    if (callback != null) {
                        callback.invoke(null);
                    }
                } else {
                    SearchQuery query = this.queryHandler.query;
                    if (query != null && query.getNode().isAttached) {
                        if (this.queryHandler.isAttached) {
                            callback = (Function1) DefinitionUtils.currentValue(this.queryHandler, FocusCallbacks.key);
                        } else {
                            callback = null;
                        }

                        if (callback != null) {
                            callback.invoke(this.queryHandler.query);
                        }
                    }
                }

                this.queryHandler.focused = focused;
            }

            if (focused) {
                this.focusTimer.getClass();
                // FocusTaskLambda fills handleRef while reads are observed. The handle it leaves,
                // which may be null, is acquired and kept so that losing focus can release it.
                ValueRef handleRef = new ValueRef();

                ComponentUtils.observeReads(this.focusTimer, new FocusTaskLambda(12, handleRef, this.focusTimer));
                FocusHandle r = (FocusHandle) handleRef.value;
                if (r != null) {
                    r.acquire();
                }
                this.focusTimer.handle = (FocusHandle) handleRef.value;
            } else {
                FocusHandle oldHandle = this.focusTimer.handle;
                if (oldHandle != null) {
                    oldHandle.release();
                }
                this.focusTimer.handle = null;
            }

            this.focusTimer.focused = focused;

            this.inputHandler.focused = focused;
            this.focusedView = view;
        }
    }

    @Override
    public void onPlaced(LayoutHandle analyticsListener) {
        listenerHolder.layout = analyticsListener;
    }

    @Override
    public void onResized(long ms) {

    }

    @Override
    public void onPositioned(SearchQuery searchQuery) {
        queryHandler.onPositioned(searchQuery);
    }

    @Override
    public boolean shouldClearDescendants() {
        return false;
    }

    @Override
    public boolean shouldMergeDescendants() {
        return false;
    }
}
