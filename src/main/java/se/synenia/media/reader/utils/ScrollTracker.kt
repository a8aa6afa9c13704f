package se.synenia.media.reader.utils

import android.os.SystemClock

/** Follows a scroll position over time and tells how fast it moves. */
class ScrollTracker {
    private var last: ScrollPosInfo? = null

    /** Where the scroll is, and its speed in pixels per second. */
    data class ScrollPosInfo(val x: Double, val y: Double, val speedX: Double, val speedY: Double, val time: Long)

    fun reset() {
        last = null
    }

    fun track(x: Double, y: Double, time: Long = SystemClock.uptimeMillis()): ScrollPosInfo {
        val prev = last
        val dt = if (prev == null) 0L else time - prev.time
        val info = if (prev == null || dt <= 0) ScrollPosInfo(x, y, prev?.speedX ?: 0.0, prev?.speedY ?: 0.0, time)
        else ScrollPosInfo(x, y, (x - prev.x) * 1000.0 / dt, (y - prev.y) * 1000.0 / dt, time)
        last = info
        return info
    }
}
