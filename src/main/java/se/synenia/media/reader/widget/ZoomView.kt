/*
 * Feeds every touch to a ScaleGestureDetector before the drag handling it inherits. While a pinch
 * runs, isMultiTouch makes the base class ignore moves. contentScale returns the zoom, so the
 * scroll bounds widen as the child grows. currentState reads and restores limits, scale and
 * position together, and State is Parcelable so it can be saved.
 */
package se.synenia.media.reader.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import se.synenia.media.reader.utils.ViewUtils

/** A scroll view whose child can also be zoomed, by pinching or from code, between the state's minimum and maximum scale. */
class ZoomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PrenlyScrollView(context, attrs) {

    /** The zoom limits, the scale and the scroll position. */
    data class State(val minScale: Double, val maxScale: Double, val scale: Double = minScale, val scrollX: Float = 0f, val scrollY: Float = 0f) : Parcelable {
        override fun describeContents() = 0

        /**
         * Field order must match the reads in createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(minScale)
            dest.writeDouble(maxScale)
            dest.writeDouble(scale)
            dest.writeFloat(scrollX)
            dest.writeFloat(scrollY)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<State> {
                override fun createFromParcel(source: Parcel) =
                    State(source.readDouble(), source.readDouble(), source.readDouble(), source.readFloat(), source.readFloat())

                override fun newArray(size: Int) = arrayOfNulls<State>(size)
            }
        }
    }

    interface OnZoomListener {
        fun onZoomStart(scale: Double)
        fun onZoom(scale: Double)
        fun onZoomEnd(scale: Double)
    }

    /**
     * Limits used until a State replaces them through currentState.
     */
    private var minScale = 1.0
    private var maxScale = 6.0
    private var zoomListener: OnZoomListener? = null

    var zoomScale = 1.0
        private set

    override val contentScale: Double get() = zoomScale

    var currentState: State
        get() = State(minScale, maxScale, zoomScale, scrollPos.x, scrollPos.y)
        set(state) {
            // Limits are set before applyScale, so the restored scale is clamped to the new
            // limits, not the old ones.
            minScale = state.minScale
            maxScale = state.maxScale
            // Scale comes before scroll because the bounds depend on it; the reverse order would
            // clamp the position to the old, smaller bounds.
            applyScale(state.scale)
            setScrollPos(state.scrollX, state.scrollY)
        }

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            zoomListener?.onZoomStart(zoomScale)
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val old = zoomScale
            applyScale(zoomScale * detector.scaleFactor)
            // The factor comes from the clamped scale: at 5.5 a pinch of 1.2 wants 6.6, gets 6, so
            // the position scales by 6 / 5.5 ≈ 1.09, keeping the point at the view's centre in
            // place.
            val factor = (zoomScale / old).toFloat()
            setScrollPos(scrollPos.x * factor, scrollPos.y * factor)
            zoomListener?.onZoom(zoomScale)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            zoomListener?.onZoomEnd(zoomScale)
        }
    })

    fun setOnZoomListener(listener: OnZoomListener?) {
        zoomListener = listener
    }

    /** Zooms to the scale and scrolls to the point (in scroll position terms). */
    fun setZoomScale(scale: Double, scrollTo: ViewUtils.Point) {
        // Code zooms report start and end but no onZoom in between.
        zoomListener?.onZoomStart(zoomScale)
        applyScale(scale)
        setScrollPos(scrollTo.x.toFloat(), scrollTo.y.toFloat())
        zoomListener?.onZoomEnd(zoomScale)
    }

    private fun applyScale(scale: Double) {
        // coerceIn throws if minScale is greater than maxScale, so a State must keep min ≤ max.
        zoomScale = scale.coerceIn(minScale, maxScale)
        getChildAt(0)?.apply {
            scaleX = zoomScale.toFloat()
            scaleY = zoomScale.toFloat()
        }
    }

    override fun isMultiTouch() = scaleDetector.isInProgress

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector sees each event, including those that the base class ignores.
        scaleDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
