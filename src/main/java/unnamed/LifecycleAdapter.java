/*
 * Registers with a Lifecycle and, depending on kind, reacts to its events in one of several ways.
 * It can forward each event to a DefaultLifecycleObserver callback and then to an optional
 * listener, or place a fragment into a ViewPager2 holder once fragment transactions may run. It
 * can also cancel a Handler callback on destroy, run a pending action once on start, or dispatch
 * to handler lists that are built per observer class and cached. The kind 1, 2 and 3 paths
 * unregister themselves after acting, so they act at most once; kinds 0 and 4 stay registered.
 */
package unnamed;

import android.os.Handler;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.adapter.FragmentViewHolder;

/**
 * Adapts one of five observer shapes to LifecycleEventObserver. The kind value picks the branch in
 * onStateChanged and fixes what owner and delegate must hold.
 */
public final class LifecycleAdapter implements LifecycleEventObserver {
    public final int kind;
    /**
     * Holds a DefaultLifecycleObserver for kind 0, a FragmentViewHolder for 1, a Handler for 2, an
     * ObserverRegistry for 3 and a LifecycleObserver for 4.
     */
    public final Object owner;
    /**
     * Holds an optional LifecycleEventObserver for kind 0, a FragmentPlacementHost for 1, a
     * DelayedRunnable for 2, a PendingAction for 3 and an ObserverEventMap for 4.
     */
    public final Object delegate;

    /**
     * Performs no type checks; if owner and delegate do not match the kind, onStateChanged fails
     * with ClassCastException.
     */
    public LifecycleAdapter(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.delegate = obj2;
    }

    /**
     * The host goes into delegate and the holder into owner, the reverse of the parameter order.
     */
    public LifecycleAdapter(FragmentPlacementHost fragmentPlacementHost, FragmentViewHolder fragmentViewHolder) {
        this.kind = 1;
        this.delegate = fragmentPlacementHost;
        this.owner = fragmentViewHolder;
    }

    /**
     * The second listener may be null; kind 0 then invokes only the typed callback.
     */
    public LifecycleAdapter(DefaultLifecycleObserver defaultLifecycleObserver, LifecycleEventObserver lifecycleEventListener) {
        this.kind = 0;
        Intrinsics.checkNotNullParameter(defaultLifecycleObserver, "defaultLifecycleObserver");
        this.owner = defaultLifecycleObserver;
        this.delegate = lifecycleEventListener;
    }

    /**
     * Reuses the cached ObserverEventMap for the observer's class and builds one with createInfo
     * only when none is cached.
     */
    public LifecycleAdapter(LifecycleObserver lifecycleObserverRef) {
        this.kind = 4;
        this.owner = lifecycleObserverRef;
        ClassInfoCache classInfoCache = ClassInfoCache.INSTANCE;
        Class cls = lifecycleObserverRef.getClass();
        ObserverEventMap observerEventMap = (ObserverEventMap) classInfoCache.classToInfo.get(cls);
        this.delegate = observerEventMap == null ? classInfoCache.createInfo(cls, null) : observerEventMap;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event lifecycleEvent) {
        // Any kind other than 0 to 3 takes the default, reflection-map path.
        switch (this.kind) {
            case 0:
                // Dispatch relies on the declaration order of Lifecycle.Event; reordering the enum
                // would call the wrong callback.
                int ordinal = lifecycleEvent.ordinal();
                Object obj = this.owner;
                switch (ordinal) {
                    case 0:
                        ((DefaultLifecycleObserver) obj).onCreate(lifecycleOwner);
                        break;
                    case 1:
                        ((DefaultLifecycleObserver) obj).onStart(lifecycleOwner);
                        break;
                    case 2:
                        ((DefaultLifecycleObserver) obj).onResume(lifecycleOwner);
                        break;
                    case 3:
                        ((DefaultLifecycleObserver) obj).onPause(lifecycleOwner);
                        break;
                    case 4:
                        ((DefaultLifecycleObserver) obj).onStop(lifecycleOwner);
                        break;
                    case 5:
                        ((DefaultLifecycleObserver) obj).onDestroy(lifecycleOwner);
                        break;
                    case 6:
                        // An ON_ANY event throws here, so the extra listener never receives it.
                        throw new IllegalArgumentException("ON_ANY must not been send by anybody");
                }
                // The extra listener runs after the typed callback, so the
                // DefaultLifecycleObserver always sees each event first.
                LifecycleEventObserver lifecycleEventListener = (LifecycleEventObserver) this.delegate;
                if (lifecycleEventListener != null) {
                    lifecycleEventListener.onStateChanged(lifecycleOwner, lifecycleEvent);
                    return;
                }
                return;
            case 1:
                FragmentPlacementHost fragmentPlacementHost = (FragmentPlacementHost) this.delegate;
                // While transactions must be delayed, the adapter stays registered and retries on
                // the next lifecycle event.
                if (fragmentPlacementHost.shouldDelayFragmentTransactions()) {
                    return;
                }
                // The adapter unregisters before the attach check, so a holder that is not
                // attached at this point never gets its fragment placed by this adapter.
                lifecycleOwner.getLifecycle().removeObserver(this);
                FragmentViewHolder fragmentViewHolder = (FragmentViewHolder) this.owner;
                if (((FrameLayout) fragmentViewHolder.itemView).isAttachedToWindow()) {
                    fragmentPlacementHost.placeFragmentInViewHolder(fragmentViewHolder);
                    return;
                }
                return;
            case 2:
                // Every event other than ON_DESTROY is ignored; on destroy, the pending callback
                // is removed from the Handler and the adapter unregisters.
                if (lifecycleEvent == Lifecycle.Event.ON_DESTROY) {
                    ((Handler) this.owner).removeCallbacks((DelayedRunnable) this.delegate);
                    lifecycleOwner.getLifecycle().removeObserver(this);
                    return;
                }
                return;
            case 3:
                // On ON_START the adapter removes itself from the registry held in owner, not from
                // the lifecycle passed in, and only then runs the action.
                if (lifecycleEvent == Lifecycle.Event.ON_START) {
                    ((ObserverRegistry) this.owner).removeObserver(this);
                    ((PendingAction) this.delegate).run();
                    return;
                }
                return;
            default:
                HashMap hashMap = ((ObserverEventMap) this.delegate).handlers;
                // Handlers for the specific event run before those registered for ON_ANY, and both
                // receive the actual event; a missing entry passes null to invokeCallbacks.
                List list = (List) hashMap.get(lifecycleEvent);
                Object obj2 = this.owner;
                ObserverEventMap.invokeCallbacks(list, lifecycleOwner, lifecycleEvent, (LifecycleObserver) obj2);
                ObserverEventMap.invokeCallbacks((List) hashMap.get(Lifecycle.Event.ON_ANY), lifecycleOwner, lifecycleEvent, (LifecycleObserver) obj2);
                return;
        }
    }
}
