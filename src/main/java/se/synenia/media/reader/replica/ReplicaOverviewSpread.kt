/*
 * Builds its view tree in code: a row of two equal columns, each an image above a page label, with
 * a progress spinner centred on top. set fills both columns from one spread and wires the page
 * taps, setPageClickListener supplies who hears them, and recycle undoes the image loads and taps
 * before the view is reused.
 */
package se.synenia.media.reader.replica

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import se.synenia.media.reader.R
import se.synenia.media.reader.screens.replicaoverview.adapter.viewholder.PageClickListener
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Media

/** A spread in the replica overview: the thumbnails of its two pages with their numbers; a tap on a page picks it. */
class ReplicaOverviewSpread @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val pages = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    /**
     * Index 0 is the left page and 1 the right, in the images, in the labels and in the lists
     * built in set.
     */
    private val images = List(2) { ImageView(context).apply { adjustViewBounds = true; scaleType = ImageView.ScaleType.FIT_CENTER } }
    private val labels = List(2) { TextView(context).apply { gravity = Gravity.CENTER } }
    /**
     * Hidden until setIsLoading(true).
     */
    private val loading = ProgressBar(context).apply { visibility = GONE }
    private var pageClickListener: PageClickListener? = null

    init {
        // Each column gets width 0 and weight 1, so the two share the row evenly.
        for (i in 0..1) {
            pages.addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(images[i], LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, thumbnailHeight()))
                addView(labels[i])
            }, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        addView(pages)
        // Added after the pages, so the spinner draws over them.
        addView(loading, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Converts the 180 dp height to pixels, for example 360 px at density 2.0.
     */
    private fun thumbnailHeight() = (resources.displayMetrics.density * THUMBNAIL_HEIGHT_DP).toInt()

    fun set(spreadId: Int, leftPageNumber: Int, rightPageNumber: Int, leftMedia: Media?, rightMedia: Media?, issueIdentifier: IssueIdentifier, isSelected: Boolean) {
        val numbers = listOf(leftPageNumber, rightPageNumber)
        val media = listOf(leftMedia, rightMedia)
        val labelColor = ContextCompat.getColor(context,
            if (isSelected) R.color.replicaOverviewPageSelectedSpreadPageTextBackground else R.color.replicaOverviewPageUnselectedSpreadPageTextBackground)
        for (i in 0..1) {
            // A spread of one page shows it once.
            val shown = media[i] != null && (i == 0 || numbers[1] != numbers[0] || media[0] == null)
            (images[i].parent as LinearLayout).visibility = if (shown) VISIBLE else GONE
            labels[i].text = context.getString(se.synenia.media.reader.base.R.string.pagenum_format, numbers[i].toString())
            labels[i].setBackgroundColor(labelColor)
            labels[i].setTextColor(ContextCompat.getColor(context, R.color.replicaOverviewPageSpreadPageText))
            // Only shown columns load a thumbnail. With page numbers 1 and 1 and both media set,
            // the right column is hidden and only the left one loads; with no left media, the
            // right one shows.
            media[i]?.takeIf { shown }?.let { ThumbnailImageLoader.loadThumbnail(issueIdentifier, it, images[i]) }
            // The listener is read at tap time, so a listener set later through
            // setPageClickListener still hears taps; each tap reports the spread id and that
            // column's page number.
            images[i].setOnClickListener { pageClickListener?.onPageClick(issueIdentifier, spreadId, numbers[i]) }
        }
    }

    fun setIsLoading(isLoading: Boolean) {
        loading.visibility = if (isLoading) VISIBLE else GONE
    }

    fun setPageClickListener(listener: PageClickListener?) {
        pageClickListener = listener
    }

    /** Lets go of the thumbnails and the listener before the view shows another spread. */
    fun recycle() {
        images.forEach {
            // Cancels any pending thumbnail load into this image and frees what Glide put there.
            Glide.with(this).clear(it)
            it.setOnClickListener(null)
        }
        pageClickListener = null
    }

    companion object {
        private const val THUMBNAIL_HEIGHT_DP = 180
    }
}
