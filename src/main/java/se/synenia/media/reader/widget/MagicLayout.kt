package se.synenia.media.reader.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import se.synenia.media.reader.touch_dispatcher.TouchEventDispatcher

/**
 * A layout that shows every touch to its touch event dispatcher, then to its touch listener, which
 * may take it before the children see it.
 */
class MagicLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var touchEventDispatcher: TouchEventDispatcher? = null
    private var touchListener: OnTouchListener? = null

    fun setTouchEventDispatcher(dispatcher: TouchEventDispatcher?) {
        touchEventDispatcher = dispatcher
    }

    override fun setOnTouchListener(listener: OnTouchListener?) {
        touchListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        touchEventDispatcher?.dispatchTouchEvent(ev)
        if (touchListener?.onTouch(this, ev) == true) return true
        return super.dispatchTouchEvent(ev)
    }
}
