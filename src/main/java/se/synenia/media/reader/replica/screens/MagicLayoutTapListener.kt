/*
 * Turns replica pages on taps. Each touch first goes through a tap gesture detector. If the
 * detector consumes it, the raw screen position is tested against the on-screen bounds of the
 * next-page view and then the previous-page view. The listener reports the event as handled only
 * when a page was turned.
 */
package se.synenia.media.reader.replica.screens

import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import unnamed.TapGestureDetector
import kotlin.math.roundToInt

class MagicLayoutTapListener(private val activity: ReplicaActivity): View.OnTouchListener {

    /**
     * These buffers are reused on every touch, so no allocation happens per event.
     */
    private val viewPos = IntArray(2)
    private val viewRect = Rect()

    private fun check(v: View, event: MotionEvent): Boolean {
        v.getLocationOnScreen(viewPos)
        val x = viewPos[0]
        val y = viewPos[1]
        // Rect.contains excludes the right and bottom edges. For example, a 50x80 view at
        // (100,200) gives 100..150 by 200..280, so a raw point (150,210) counts as outside.
        viewRect.set(x, y, x + v.width, y + v.height)
        return viewRect.contains(event.rawX.roundToInt(), event.rawY.roundToInt())
    }

    private val tapGestureDetector by lazy(LazyThreadSafetyMode.NONE) {
        TapGestureDetector(
            activity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent): Boolean {
                    return false
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    return true
                }
            })
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Events the detector does not consume are returned unhandled so other touch handling can
        // still see them.
        if (!tapGestureDetector.gestureDetector.onTouchEvent(event)) return false

        return when {
            // The next-page region is tested first, so a point inside both regions turns forward.
            check(activity.viewBinding.nextPageView, event) -> {
                activity.turnNextPage()
                true
            }

            check(activity.viewBinding.prevPageView, event) -> {
                activity.turnPreviousPage()
                true
            }

            else -> false
        }
    }
}
