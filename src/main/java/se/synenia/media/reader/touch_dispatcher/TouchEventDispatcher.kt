/*
 * Turns touch events into taps and routes each tap to registered DoubleClickListener instances. A
 * tap is a down followed by an up within the long press timeout, with no move past the touch slop,
 * no second pointer and no cancel in between. The down position, time and tap flag carry across
 * calls, so events must arrive in order. tap walks from the deepest visible view under the point
 * up through its parents, asking the filter at each view.
 */
package se.synenia.media.reader.touch_dispatcher

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * Finds taps in the touch events a layout hands it and gives each to the click listener of the
 * deepest view under it that the filter lets take it.
 */
class TouchEventDispatcher(private val activity: Activity, private val receiverFilter: DefaultReceiverFilter) {
    private val clickListeners = HashMap<View, DoubleClickListener>()
    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L
    private var isTap = false

    fun addClickListener(view: View, listener: DoubleClickListener) {
        clickListeners[view] = listener
    }

    fun removeClickListener(view: View) {
        clickListeners.remove(view)
    }

    fun dispatchTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                downTime = event.eventTime
                isTap = true
            }
            // Either axis past the slop ends the tap: with a slop of 24 pixels, drifting 30 in x
            // does.
            MotionEvent.ACTION_MOVE -> if (abs(event.rawX - downX) > touchSlop || abs(event.rawY - downY) > touchSlop) isTap = false
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_CANCEL -> isTap = false
            MotionEvent.ACTION_UP -> if (isTap && event.eventTime - downTime < ViewConfiguration.getLongPressTimeout()) tap(event.rawX, event.rawY)
        }
    }

    private fun tap(rawX: Float, rawY: Float) {
        var view: View? = findViewAt(activity.window.decorView, rawX, rawY)
        while (view != null) {
            when (receiverFilter.actionFor(view)) {
                StandardAction.IGNORE -> return
                StandardAction.STEAL_FROM_PARENTS -> {
                    click(view, rawX, rawY)
                    return
                }
                StandardAction.ACCEPT -> if (click(view, rawX, rawY)) return
            }
            // Reaching the root, whose parent is not a View, gives null and ends the walk with no
            // click.
            view = view.parent as? View
        }
    }

    private fun click(view: View, rawX: Float, rawY: Float): Boolean {
        val listener = clickListeners[view] ?: return false
        // Screen coordinates become view-local: a tap at x 300 on a view whose left edge is at 100
        // arrives as x 200.
        val location = IntArray(2).also { view.getLocationOnScreen(it) }
        listener.onClick(view, rawX - location[0], rawY - location[1])
        return true
    }

    /** The deepest shown view at the point on screen; later children lie on top. */
    private fun findViewAt(view: View, rawX: Float, rawY: Float): View? {
        if (view.visibility != View.VISIBLE || !contains(view, rawX, rawY)) return null
        if (view is ViewGroup) {
            // Children are tried last first, since later ones are drawn on top.
            for (i in view.childCount - 1 downTo 0) {
                findViewAt(view.getChildAt(i), rawX, rawY)?.let { return it }
            }
        }
        return view
    }

    private fun contains(view: View, rawX: Float, rawY: Float): Boolean {
        val location = IntArray(2).also { view.getLocationOnScreen(it) }
        return rawX >= location[0] && rawX < location[0] + view.width * view.scaleX && rawY >= location[1] && rawY < location[1] + view.height * view.scaleY
    }
}
