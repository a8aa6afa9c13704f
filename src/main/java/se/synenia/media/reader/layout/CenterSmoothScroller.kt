package se.synenia.media.reader.layout

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/** Scrolls a list until the target item is in the middle. */
class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int) =
        (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
}
