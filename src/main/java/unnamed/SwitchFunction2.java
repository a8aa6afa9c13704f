/*
 * A two-argument callback that re-invokes one of several composable functions with captured
 * arguments, chosen by kind. The first argument is the Composer, and the second is ignored. Each
 * branch passes the captured flags through RuntimeHelpers.updateChangedFlags after OR-ing in 1,
 * except kind 0, which ORs in 1 after the update. The three constructors fill the same three slots
 * in different orders, so the constructor used must match the casts the chosen kind performs.
 * Every call returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SwitchFunction2 extends Lambda implements Function2 {
    public final int kind;
    public final Object second;
    public final Object first;
    public final Object third;
    public final int flags;

    public SwitchFunction2(Object third, Object first, Object second, int flags, int kind) {
        super(2);
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        switch (this.kind) {
            // Any kind other than 0–4 lands here: third holds the modifier, first the state and
            // second the content function.
            default: {
                Composer composer = (Composer) object;
                // ORs in 1 before the update, so flags 6 goes in as 7.
                int changedFlags = RuntimeHelpers.updateChangedFlags((int) (this.flags | 1));
                ModifiedState state = (ModifiedState) this.first;
                Function2 content = (Function2) this.second;
                ModifiedLayouts.modifiedContent((UiModifier) this.third, state, content, composer, changedFlags);
                break;
            }
            // Kinds 3 and 4 differ only in the holder type that second is cast to; the saved-state
            // constructor puts the holder in second and the key in first.
            case 4: {
                Composer composer = (Composer) object;
                int changedFlags = RuntimeHelpers.updateChangedFlags((int) (this.flags | 1));
                ComposableBlock content = (ComposableBlock) this.third;
                ((MapSavedStateHolder) this.second).provide(this.first, content, composer, changedFlags);
                break;
            }
            case 3: {
                Composer composer = (Composer) object;
                int changedFlags = RuntimeHelpers.updateChangedFlags((int) (this.flags | 1));
                ComposableBlock content = (ComposableBlock) this.third;
                ((LazySavedStateHolder) this.second).provide(this.first, content, composer, changedFlags);
                break;
            }
            case 2: {
                Composer composer = (Composer) object;
                int changedFlags = RuntimeHelpers.updateChangedFlags((int) (this.flags | 1));
                SlotState state = (SlotState) this.first;
                UiModifier modifier = (UiModifier) this.second;
                SlotLayouts.slotContent((SlotSpec) this.third, state, modifier, composer, changedFlags);
                break;
            }
            case 1: {
                Composer composer = (Composer) object;
                int changedFlags = RuntimeHelpers.updateChangedFlags((int) (this.flags | 1));
                ContentLayouts.layoutContent((LayoutState) this.first, (LayoutOptions) this.second, (ComposableBlock) this.third, composer, changedFlags);
                break;
            }
            case 0: {
                Composer composer = (Composer) object;
                // Here 1 is OR-ed in after the update, so the result always has its low bit set,
                // whatever the update returns.
                int changedFlags = RuntimeHelpers.updateChangedFlags(this.flags) | 1;
                Object firstValue = this.first;
                Object secondValue = this.second;
                ((ComposableBlock) this.third).invoke(firstValue, secondValue, composer, changedFlags);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes kind at 1, whose branch reads state from first, options from second and content from
     * third.
     */
    public SwitchFunction2(LayoutState state, LayoutOptions options, ComposableBlock content, int flags) {
        super(2);
        this.kind = 1;
        this.first = state;
        this.second = options;
        this.third = content;
        this.flags = flags;
    }

    /**
     * For the casts in invoke to succeed, kind must be 3 for a LazySavedStateHolder or 4 for a
     * MapSavedStateHolder.
     */
    public SwitchFunction2(SavedStateHolder holder, Object key, ComposableBlock content, int flags, int kind) {
        super(2);
        this.kind = kind;
        this.second = holder;
        this.first = key;
        this.third = content;
        this.flags = flags;
    }
}
