package se.synenia.media.reader.touch_dispatcher

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration

/** Tells a single click from a double click: a click is single once no second one followed within the double tap timeout. */
abstract class DoubleClickListener {
    private val handler = Handler(Looper.getMainLooper())
    private var pendingSingleClick: Runnable? = null

    abstract fun onSingleClick(v: View, x: Float, y: Float)

    abstract fun onDoubleClick(v: View, x: Float, y: Float)

    /** A click at (x, y) in the view's coordinates. */
    fun onClick(v: View, x: Float, y: Float) {
        val pending = pendingSingleClick
        if (pending != null) {
            handler.removeCallbacks(pending)
            pendingSingleClick = null
            onDoubleClick(v, x, y)
        } else {
            val single = Runnable {
                pendingSingleClick = null
                onSingleClick(v, x, y)
            }
            pendingSingleClick = single
            handler.postDelayed(single, ViewConfiguration.getDoubleTapTimeout().toLong())
        }
    }
}
