package se.synenia.media.reader.screens.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the preview grid's cells 4dp on each side, 8dp between cells. */
class GridItemWithPadding : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val padding = (PADDING_DP * view.resources.displayMetrics.density).toInt()
        outRect.set(padding, padding, padding, padding)
    }

    private companion object {
        const val PADDING_DP = 4
    }
}
