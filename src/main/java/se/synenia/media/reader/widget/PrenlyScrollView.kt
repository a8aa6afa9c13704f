/*
 * Intercepts every touch, so the child gets none and is moved by translation instead.
 * dispatchTouchEvent resets per-gesture state on each down. onTouchEvent routes down, move and up
 * or cancel to startTouch, drag and endTouch. A drag starts only after touch slop, then each move
 * goes through setScrollPos, which clamps to scrollBounds; ScrollTracker turns positions into the
 * info given to scroll listeners. The bounds come from the child's size times contentScale, a hook
 * that a subclass can override to make zoom widen them.
 */
package se.synenia.media.reader.widget

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.max
import se.synenia.media.reader.utils.ScrollTracker

/**
 * Holds one child, centred and moved by dragging within the bounds its (scaled) size leaves; a drag
 * past the horizontal bounds is reported as overscroll.
 */
open class PrenlyScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** Sizes the child: outSize gets its width and height. */
    fun interface MeasureAdapter {
        fun measure(scrollView: PrenlyScrollView, child: View, widthMeasureSpec: Int, heightMeasureSpec: Int, outSize: Point)
    }

    interface OnScrollListener {
        fun onScrollStart(scrollPosInfo: ScrollTracker.ScrollPosInfo)
        fun onScroll(scrollPosInfo: ScrollTracker.ScrollPosInfo)
        fun onScrollEnd(scrollPosInfo: ScrollTracker.ScrollPosInfo)
        fun onScrollSpeedLimitExceededX(speedX: Double)
        fun onScrollSpeedLimitExceededY(speedY: Double)
    }

    /** How far, in pixels, the drag went past the bounds. */
    class OverscrollInfo(val rawOverscroll: Double)

    interface OnOverscrollListener {
        fun onOverscrollX(overscrollInfo: OverscrollInfo)
        fun onOverscrollXEnd()
        fun onOverscrollY(overscrollInfo: OverscrollInfo)
        fun onOverscrollYEnd()
    }

    private var measureAdapter: MeasureAdapter? = null
    private val scrollListeners = ArrayList<OnScrollListener>()
    private var overscrollListener: OnOverscrollListener? = null
    private val tracker = ScrollTracker()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * NaN means no touch start has been recorded yet; drag then starts one from the current event.
     */
    private var lastX = Float.NaN
    private var lastY = Float.NaN
    /**
     * Sum of |dx| + |dy| since the touch began, compared against the slop until a drag starts.
     */
    private var dragDistance = 0f
    /**
     * The part of the wanted x that the bounds cut off in the current drag; endTouch sets it back
     * to 0.
     */
    private var overscrollX = 0.0
    /**
     * Set true again on each down, so turning it off lasts only for the current gesture.
     */
    private var overscrollEnabled = true

    var isDragging = false
        private set

    /** Where the child is moved to from the centre. */
    val scrollPos = PointF()

    /** The child's scale; the scroll bounds grow with it. */
    protected open val contentScale: Double get() = 1.0

    /** The farthest the child may move each way. */
    val scrollBounds: RectF
        get() {
            val child = getChildAt(0) ?: return RectF()
            // Half the child's scaled width beyond the padded width: a 1000 px child at scale 1 in
            // 800 px gives scroll x from -100 to 100; a narrower child gets 0.
            val maxX = max(0.0, (child.width * contentScale - (width - paddingLeft - paddingRight)) / 2).toFloat()
            val maxY = max(0.0, (child.height * contentScale - (height - paddingTop - paddingBottom)) / 2).toFloat()
            return RectF(-maxX, -maxY, maxX, maxY)
        }

    fun setMeasureAdapter(adapter: MeasureAdapter?) {
        measureAdapter = adapter
        requestLayout()
    }

    fun addOnScrollListener(listener: OnScrollListener) {
        scrollListeners.add(listener)
    }

    fun removeOnScrollListener(listener: OnScrollListener?) {
        scrollListeners.remove(listener)
    }

    fun setOnOverscrollListener(listener: OnOverscrollListener?) {
        overscrollListener = listener
    }

    fun setOverscrollEnabled(enabled: Boolean) {
        overscrollEnabled = enabled
    }

    /**
     * Made public so a MeasureAdapter can fall back to the normal child measurement.
     */
    public override fun measureChild(child: View, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) =
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This view takes the size the specs give it before the child is measured, so the child's
        // size never changes its own.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
        val child = getChildAt(0) ?: return
        val adapter = measureAdapter
        if (adapter == null) {
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
        } else {
            val size = Point()
            adapter.measure(this, child, widthMeasureSpec, heightMeasureSpec, size)
            // The adapter's size is imposed exactly on the child.
            child.measure(MeasureSpec.makeMeasureSpec(size.x, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size.y, MeasureSpec.EXACTLY))
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val child = getChildAt(0) ?: return
        // Centres the child; when it is larger than the padded area, l is negative and the
        // overflow is split evenly on both sides.
        val l = paddingLeft + (right - left - paddingLeft - paddingRight - child.measuredWidth) / 2
        val t = paddingTop + (bottom - top - paddingTop - paddingBottom - child.measuredHeight) / 2
        child.layout(l, t, l + child.measuredWidth, t + child.measuredHeight)
        // Once this layout pass is over, re-clamps the kept position against the new bounds and
        // re-applies it as translation.
        post { setScrollPos(scrollPos.x, scrollPos.y) }
    }

    /** Moves the child, kept within the scroll bounds. */
    fun setScrollPos(x: Float, y: Float) {
        val bounds = scrollBounds
        // maxX and maxY are at least 0, so each bound pair is ordered and coerceIn always has a
        // valid range.
        scrollPos.set(x.coerceIn(bounds.left, bounds.right), y.coerceIn(bounds.top, bounds.bottom))
        getChildAt(0)?.apply {
            translationX = scrollPos.x
            translationY = scrollPos.y
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // Keeps ancestors from intercepting the rest of this gesture, so they cannot take over
            // the drag.
            parent?.requestDisallowInterceptTouchEvent(true)
            lastX = Float.NaN
            overscrollEnabled = true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returning true for every event, the down included, means children receive no touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(event)
            // Moves are ignored while more than one pointer is down or a subclass reports a
            // multi-finger gesture.
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1 && !isMultiTouch()) drag(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> endTouch()
        }
        return true
    }

    /** True while a gesture of more than one finger runs (zooming). */
    protected open fun isMultiTouch() = false

    private fun startTouch(event: MotionEvent) {
        lastX = event.x
        lastY = event.y
        dragDistance = 0f
        tracker.reset()
    }

    private fun drag(event: MotionEvent) {
        if (lastX.isNaN()) startTouch(event)
        val dx = event.x - lastX
        val dy = event.y - lastY
        lastX = event.x
        lastY = event.y
        if (!isDragging) {
            dragDistance += abs(dx) + abs(dy)
            // With a slop of 8, moves of (3, 2) then (2, 2) reach 9; the drag starts on the second
            // move, and that move's delta is applied.
            if (dragDistance < touchSlop) return
            isDragging = true
            val info = tracker.track(scrollPos.x.toDouble(), scrollPos.y.toDouble())
            // Listeners are copied first, so one may add or remove listeners during the callback.
            scrollListeners.toList().forEach { it.onScrollStart(info) }
        }
        // Adding the earlier overscroll keeps the content following the finger: at bound 100 with
        // 30 overscrolled, dx 10 wants 140, clamps to 100 and reports 40.
        val wantedX = scrollPos.x + overscrollX.toFloat() + dx
        setScrollPos(wantedX, scrollPos.y + dy)
        val excess = wantedX - scrollPos.x
        // Keeps reporting while outside the bounds, plus one last report of 0 on coming back
        // inside, after which it stops.
        if (overscrollEnabled && (excess != 0f || overscrollX != 0.0)) {
            overscrollX = excess.toDouble()
            overscrollListener?.onOverscrollX(OverscrollInfo(overscrollX))
        }
        // The tracker sees the overscrolled x, so speeds include motion past the bounds.
        val info = tracker.track(scrollPos.x.toDouble() + overscrollX, scrollPos.y.toDouble())
        scrollListeners.toList().forEach { it.onScroll(info) }
    }

    private fun endTouch() {
        if (overscrollX != 0.0) {
            overscrollX = 0.0
            overscrollListener?.onOverscrollXEnd()
        }
        if (!isDragging) return
        isDragging = false
        val info = tracker.track(scrollPos.x.toDouble(), scrollPos.y.toDouble())
        // Only |speed| above the limit counts, in either direction; both axes can fire for the
        // same drag.
        if (abs(info.speedX) > SPEED_LIMIT) scrollListeners.toList().forEach { it.onScrollSpeedLimitExceededX(info.speedX) }
        if (abs(info.speedY) > SPEED_LIMIT) scrollListeners.toList().forEach { it.onScrollSpeedLimitExceededY(info.speedY) }
        scrollListeners.toList().forEach { it.onScrollEnd(info) }
    }

    companion object {
        /** Pixels per second past which a drag counts as a fling. */
        const val SPEED_LIMIT = 4000.0
    }
}
