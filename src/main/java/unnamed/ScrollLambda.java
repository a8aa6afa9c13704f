/*
 * One function object serves three jobs, chosen by switchId: 0 prunes a scope's stale observed
 * instances, 1 places scrolled content during layout, and any other id dispatches a scroll delta
 * through parent nested-scroll connections. Depending on the job, the captured index is a token, a
 * maximum scroll offset or a scroll source, and owner and payload change type in the same way, so
 * each must be paired with the matching id.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScrollLambda extends Lambda implements Function {
    public final int switchId;
    public final Object owner;
    public final int index;
    public final Object payload;

    public ScrollLambda(int index, int switchId, Object owner, Object payload) {
        super(1);
        this.switchId = switchId;
        this.owner = owner;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switchId) {
            case 0: {
                CompositionHandle composition = (CompositionHandle) obj;
                ScopeRecord scope = (ScopeRecord) this.owner;
                int token = this.index;
                // Prunes only if the scope's current token still equals the captured one and the
                // payload map equals the scope's tracked map; otherwise nothing changes.
                if (scope.currentToken == token) {
                    ObjectIntMap tracked = scope.trackedInstances;
                    ObjectIntMap instances = (ObjectIntMap) this.payload;
                    if (Intrinsics.areEqual(instances, tracked) && composition instanceof CompositionState) {
                        long[] metadata = instances.metadata;
                        // Control bytes are packed eight to a long, and lastGroup is the index of
                        // the final group scanned, so a metadata array shorter than two skips the
                        // scan.
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long slot = metadata[group];
                                // the group holds at least one occupied slot
                                if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                                    // Groups before lastGroup yield 8 slots, because a negative
                                    // difference has a non-negative complement that shifts to 0.
                                    // At lastGroup, ~0 >>> 31 is 1, so that group yields 7, and
                                    // the check below ends the scan.
                                    int count = 8 - (~(group - lastGroup) >>> 31);
                                    for (int j = 0; j < count; j++) {
                                        // a clear top bit in the control byte marks an occupied slot
                                        if ((0xffL & slot) < 128L) {
                                            // With eight slots per group, group 2, slot 3 is index
                                            // 19 in keys and values.
                                            int slotIndex = (group << 3) + j;
                                            Object instance = instances.keys[slotIndex];
                                            int stale;
                                            // An entry is stale when its stored value differs from
                                            // the current token.
                                            if (instances.values[slotIndex] != token) {
                                                stale = 1;
                                            } else {
                                                stale = 0;
                                            }
                                            if (stale != 0) {
                                                CompositionState state = (CompositionState) composition;
                                                // The scope stops observing the instance. A derived
                                                // state that no scope observes any longer also
                                                // leaves derivedStates, and it is dropped from the
                                                // scope's dependencies, whose set becomes null once
                                                // empty.
                                                state.observations.remove(instance, scope);
                                                DerivedState derived;
                                                if (instance instanceof DerivedState) {
                                                    derived = (DerivedState) instance;
                                                } else {
                                                    derived = null;
                                                }
                                                if (derived != null) {
                                                    if (!((ObjectSet) state.observations.keySet).contains(derived)) {
                                                        state.derivedStates.removeScope(derived);
                                                    }
                                                    ObjectSet dependencies = scope.trackedDependencies;
                                                    if (dependencies != null) {
                                                        dependencies.remove(derived);
                                                        if (dependencies.size == 0) {
                                                            scope.trackedDependencies = null;
                                                        }
                                                    }
                                                }
                                            }
                                            if (stale != 0) {
                                                // The entry is removed in place only after the
                                                // observation cleanup.
                                                instances.removeValueAt(slotIndex);
                                            }
                                        }
                                        slot >>= 8;
                                    }
                                    if (count != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                        // An emptied map is released by nulling the scope's reference.
                        if (instances.size == 0) {
                            scope.trackedInstances = null;
                        }
                    }
                }
                return ModuleResult.INSTANCE;
            }
            case 1: {
                LayoutPlacer placer = (LayoutPlacer) obj;
                ScrollLayoutNode node = (ScrollLayoutNode) this.owner;
                int value = node.state.value.getIntValue();
                int max = this.index;
                // The scroll value is clamped to 0..max and the content moves against the offset.
                // With max 100 and value 30, delta is -30, or -70 with reverse scrolling; value
                // 150 clamps to 100, giving -100 or 0.
                int offset = ValueChecks.coerceIn(value, 0, max);
                int delta;
                if (node.reverseScrolling) {
                    delta = offset - max;
                } else {
                    delta = -offset;
                }
                boolean vertical = node.isVertical;
                // Only one axis moves: vertical scrolling shifts y and horizontal scrolling shifts
                // x.
                int x = vertical ? 0 : delta;
                int y = vertical ? delta : 0;
                LayoutPlacer.placeRelative(placer, (PlaceableContent) this.payload, x, y);
                return ModuleResult.INSTANCE;
            }
            default: {
                long available = ((PackedOffset) obj).packedValue;
                ScrollController controller = (ScrollController) this.owner;
                ScrollConnection connection = controller.dispatcher.getParentConnection();
                long preConsumed;
                if (connection != null) {
                    // The parent may consume part of the delta first; without a parent connection
                    // nothing is pre-consumed.
                    preConsumed = connection.onPreScroll_OzD1aCk(available, this.index);
                } else {
                    preConsumed = PackedOffset.ZERO;
                }
                long left = PackedOffset.minus(available, preConsumed);
                ScrollOrientation horizontal = ScrollOrientation.Horizontal;
                // Keeps only the component along the controller's orientation. In reverse
                // direction its sign is flipped before the transform, and the consumed amount is
                // flipped back afterwards.
                long axisDelta = PackedOffset.keepAxis(controller.orientation == horizontal ? 1 : 2, left);
                if (controller.reverseDirection) {
                    axisDelta = PackedOffset.times(-1.0f, axisDelta);
                }
                float delta = controller.orientation == horizontal
                        ? PackedOffset.getX(axisDelta)
                        : PackedOffset.getY(axisDelta);
                // The payload transform decides how much of the axis delta this controller
                // consumes; IdentityFloatFunction would take all of it.
                long consumed = controller.toOffset(((FloatTransform) this.payload).transform(delta));
                if (controller.reverseDirection) {
                    consumed = PackedOffset.times(-1.0f, consumed);
                }
                // What is left after the pre-scroll and this controller's own consumption is
                // offered to the parent's post-scroll. For example, 50 available with 10
                // pre-consumed and 40 consumed leaves 0.
                long remaining = PackedOffset.minus(left, consumed);
                ScrollConnection parent = controller.dispatcher.getParentConnection();
                long postConsumed = parent != null
                        ? parent.onPostScroll_DzOQY0M(consumed, remaining, this.index)
                        : PackedOffset.ZERO;
                // Reports the total consumed by the parent's pre-scroll, this controller and the
                // parent's post-scroll.
                return new PackedOffset(PackedOffset.plus(PackedOffset.plus(preConsumed, consumed), postConsumed));
            }
        }
    }
}
