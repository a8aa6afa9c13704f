package se.synenia.media.reader.base.ui.lifecycle

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import se.synenia.media.reader.base.R

/**
 * The lifecycle of a view: created until it is attached, then following its window's lifecycle,
 * and destroyed when it is detached.
 */
class ViewLifecycleOwner internal constructor(view: View) : LifecycleOwner, LifecycleEventObserver,
    View.OnAttachStateChangeListener {

    private val registry = LifecycleRegistry(this)
    private var parent: LifecycleOwner? = null

    override val lifecycle: Lifecycle get() = registry

    val viewLifecycleScope: CoroutineScope get() = registry.coroutineScope

    init {
        registry.currentState = Lifecycle.State.CREATED
        view.addOnAttachStateChangeListener(this)
        if (view.isAttachedToWindow) onViewAttachedToWindow(view)
    }

    override fun onViewAttachedToWindow(v: View) {
        parent = v.findViewTreeLifecycleOwner()?.also { it.lifecycle.addObserver(this) }
    }

    override fun onViewDetachedFromWindow(v: View) {
        parent?.lifecycle?.removeObserver(this)
        v.removeOnAttachStateChangeListener(this)
        v.setTag(R.id.view_lifecycle_owner, null)
        registry.currentState = Lifecycle.State.DESTROYED
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        registry.handleLifecycleEvent(event)
    }
}

/** The view's lifecycle owner, created on first use and kept until the view is detached. */
val View.viewLifecycleOwner: ViewLifecycleOwner
    get() = getTag(R.id.view_lifecycle_owner) as? ViewLifecycleOwner
        ?: ViewLifecycleOwner(this).also { setTag(R.id.view_lifecycle_owner, it) }
