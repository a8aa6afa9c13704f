/*
 * Draws one replica page on its own. init binds a page, its image media and its search hits, then
 * starts loadMedia. loadMedia fetches the bitmap from RenderCache on a background thread and keeps
 * it on the main thread only if that media is still bound and the view is still visible. onMeasure
 * sizes the view from the bitmap's aspect ratio. onDraw paints the bitmap, then the page boxes,
 * then flashes, then search hits, placing each box by percentages of the padded area.
 * setVisibleToUser and destroy drop the bitmap.
 */
package se.synenia.media.reader.replica

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import org.koin.java.KoinJavaComponent
import se.synenia.media.reader.math.Vector
import se.synenia.media.reader.replica.renderer.cache.RenderCache
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.utils.convertToReplicaPageBox
import se.synenia.media.reader.widget.MagicLayout
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Media
import se.synenia.prenly.domain.model.ReplicaPage
import se.synenia.prenly.domain.model.archive.ReplicaPageBox

/**
 * One replica page: its image from the render cache, its boxes (shown on demand or flashed) and
 * the search hits on it. A view without a page is gone.
 */
class ReplicaPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val renderCache: RenderCache by lazy { KoinJavaComponent.get(RenderCache::class.java) }
    private var issueId: IssueIdentifier? = null
    private var root: MagicLayout? = null
    private var page: ReplicaPage? = null
    private var imageMedia: Media? = null
    private var progress: ProgressBar? = null
    /**
     * Null until a load succeeds, and null again after the page is hidden or destroyed; onMeasure
     * falls back to default sizes while it is null.
     */
    private var bitmap: Bitmap? = null
    private var boxes: List<ReplicaPageBox> = emptyList()
    private var searchBoxes: List<ReplicaPageBox> = emptyList()
    private var articleBoxesVisible = false
    /**
     * True from the start, so a page loads before anyone marks it visible.
     */
    private var visibleToUser = true
    private var flashedBoxes: List<ReplicaPageBox> = emptyList()
    private var flashAlpha = 0f
    private var flashAnimator: ValueAnimator? = null
    private val boxPaint = Paint().apply { color = BOX_COLOR }
    private val searchPaint = Paint().apply { color = SEARCH_HIT_COLOR }
    private val imageRect = Rect()
    /**
     * Reused on every draw and box test. boxRect hands back this same object, so use its result
     * before calling it again.
     */
    private val boxRect = RectF()

    /** The height of the page image in its pixels; 0 until it is loaded. */
    val pageHeight: Int get() = bitmap?.height ?: 0

    val pageNr: Int get() = page?.pageNumber ?: -1

    fun init(
        issueId: IssueIdentifier,
        replicaLayout: MagicLayout?,
        root: MagicLayout,
        page: ReplicaPage?,
        searchBoxes: List<ReplicaPageBox>,
        imageMedia: Media?,
        progress: ProgressBar,
    ) {
        this.issueId = issueId
        // The given replicaLayout, or root when there is none, is the layout asked to lay out
        // again once the image arrives.
        this.root = replicaLayout ?: root
        this.page = page
        this.imageMedia = imageMedia
        this.progress = progress
        this.searchBoxes = searchBoxes
        boxes = page?.boxes?.map { it.convertToReplicaPageBox() }.orEmpty()
        // Cleared so that loadMedia below fetches the new page's image, since loadMedia returns
        // early while a bitmap is set.
        bitmap = null
        visibility = if (page == null) GONE else VISIBLE
        progress.visibility = if (page == null) GONE else VISIBLE
        loadMedia()
    }

    /** A fetched media file: the page's image is loaded once it is there. */
    fun onMediaFetched(media: Media) {
        if (media.id == imageMedia?.id) loadMedia()
    }

    /** Loads the page image from the render cache, off the main thread. */
    fun loadMedia() {
        val issueId = issueId ?: return
        val media = imageMedia ?: return
        if (bitmap != null || !visibleToUser) return
        Dispatch.async.bg {
            val loaded = renderCache.getBitmap(issueId, media.id)
            Dispatch.async.main {
                // The result is kept only if it exists, init has not bound other media in the
                // meantime and the page is still visible. Otherwise it is dropped and the spinner
                // stays.
                if (loaded != null && media == imageMedia && visibleToUser) {
                    bitmap = loaded
                    progress?.visibility = GONE
                    // onMeasure takes the width from the bitmap's ratio, so both this view and its
                    // root lay out again.
                    requestLayout()
                    invalidate()
                    root?.requestLayout()
                }
            }
        }
    }

    fun destroy() {
        flashAnimator?.cancel()
        // After this, loadMedia returns at once, since imageMedia is null, until init binds a page
        // again.
        bitmap = null
        page = null
        imageMedia = null
    }

    fun setArticleBoxesVisible(visible: Boolean) {
        articleBoxesVisible = visible
        invalidate()
    }

    /** A page no longer shown lets go of its image; shown again, it loads it again. */
    fun setVisibleToUser(visible: Boolean) {
        visibleToUser = visible
        if (visible) loadMedia() else bitmap = null
        invalidate()
    }

    /** The box at the point (in this view's coordinates), or null. */
    fun getBoxAt(point: Vector): ReplicaPageBox? {
        if (visibility != VISIBLE || page == null) return null
        // lastOrNull gives the box drawn last, and so on top, where boxes overlap.
        return boxes.lastOrNull { boxRect(it).contains(point.x.toFloat(), point.y.toFloat()) }
    }

    fun flashAllBoxViews() = flash(boxes)

    /** Flashes the boxes that open the same as the box. */
    fun flashBoxesRelatedToBox(box: ReplicaPageBox?) = flash(boxes.filter { it.type == box?.type })

    private fun flash(flashed: List<ReplicaPageBox>) {
        // An empty list leaves any running flash alone.
        if (flashed.isEmpty()) return
        flashedBoxes = flashed
        flashAnimator?.cancel()
        // Fades from 1 to 0 over FLASH_MILLIS. Each frame redraws, and at 0 onDraw stops drawing
        // the flashed boxes.
        flashAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = FLASH_MILLIS
            addUpdateListener {
                flashAlpha = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val ratio = bitmap?.let { it.width.toDouble() / it.height } ?: DEFAULT_RATIO
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // An UNSPECIFIED height takes the bitmap's height or DEFAULT_HEIGHT; EXACTLY and AT_MOST
        // both take the full given size.
        val height = if (heightMode == MeasureSpec.UNSPECIFIED) bitmap?.height ?: DEFAULT_HEIGHT else MeasureSpec.getSize(heightMeasureSpec)
        // Width follows the content height times the ratio: 1500 px high, with no padding and no
        // bitmap, gives 1500 * 2/3 = 1000 px.
        val width = ((height - paddingTop - paddingBottom) * ratio).toInt() + paddingLeft + paddingRight
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        imageRect.set(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
        bitmap?.let { canvas.drawBitmap(it, null, imageRect, null) }
        if (articleBoxesVisible) boxes.forEach { drawBox(canvas, it, boxPaint, BOX_ALPHA) }
        // The flash alpha scales BOX_ALPHA, so flashAlpha 0.5 draws at 40. Over visible article
        // boxes, the flashed ones show darker.
        if (flashAlpha > 0f) flashedBoxes.forEach { drawBox(canvas, it, boxPaint, (BOX_ALPHA * flashAlpha).toInt()) }
        searchBoxes.forEach { drawBox(canvas, it, searchPaint, BOX_ALPHA) }
    }

    private fun drawBox(canvas: Canvas, box: ReplicaPageBox, paint: Paint, alpha: Int) {
        // Set on each call because article boxes and flashes share boxPaint at different alphas.
        paint.alpha = alpha
        canvas.drawRect(boxRect(box), paint)
    }

    private fun boxRect(box: ReplicaPageBox): RectF {
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        // Box values are percentages of the padded area: in a 1000 px wide area, left 10 and width
        // 25 span 100 to 350 px past paddingLeft.
        boxRect.set(
            paddingLeft + (box.left * w / 100).toFloat(), paddingTop + (box.top * h / 100).toFloat(),
            paddingLeft + ((box.left + box.width) * w / 100).toFloat(), paddingTop + ((box.top + box.height) * h / 100).toFloat(),
        )
        return boxRect
    }

    companion object {
        private const val DEFAULT_RATIO = 2.0 / 3.0
        private const val DEFAULT_HEIGHT = 1500
        private const val FLASH_MILLIS = 600L
        private const val BOX_ALPHA = 80
        private val BOX_COLOR = Color.rgb(37, 99, 235)
        private val SEARCH_HIT_COLOR = Color.rgb(250, 204, 21)
    }
}
