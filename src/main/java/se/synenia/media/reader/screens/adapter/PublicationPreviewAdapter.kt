/*
 * Shows archive and my-content rows in a RecyclerView and turns taps into action events. setItems
 * diffs the new list against the old one by id and equality, then dispatches the changes. Binding
 * picks a layout for each view type and fills header, retry or preview rows. Preview taps and
 * download and delete clicks go out on actionStream, while retry and show-downloaded taps go on
 * their own two streams. selectPosition decides whether a tap opens a replica spread, an article
 * or the issue.
 */
package se.synenia.media.reader.screens.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import se.synenia.media.reader.R
import se.synenia.media.reader.net.GlideUtils
import se.synenia.media.reader.replica.ReplicaSearchBoxes
import se.synenia.media.reader.screens.adapter.items.HeaderArchiveItem
import se.synenia.media.reader.screens.adapter.items.HeaderRole
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem
import se.synenia.media.reader.screens.adapter.items.RemovableItem
import se.synenia.media.reader.screens.adapter.items.RetryArchiveItem
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.archive.ReplicaPageBoxType

/** The grid of issue previews, search hits, headers and the loading/retry rows of the archive and my content. */
class PublicationPreviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These are the events actionStream carries. The three open actions come from selectPosition,
     * and the download and delete actions come from the preview buttons. RetryClickAction and
     * OpenMyContentClickAction are sent on their own streams instead.
     */
    sealed class PublicationPreviewActions {
        data class OpenArticle(val issueIdentifier: IssueIdentifier, val articleId: Int) : PublicationPreviewActions()
        data class OpenReplicaSpreadAction(
            val issueIdentifier: IssueIdentifier, val pageNo: Int, val spreadId: Int, val searchBoxes: ReplicaSearchBoxes,
        ) : PublicationPreviewActions()
        data class OpenIssue(val item: PublicationPreviewBrowsableItem) : PublicationPreviewActions()
        data class DownloadClickAction(val item: PublicationPreviewBrowsableItem) : PublicationPreviewActions()
        data class DeleteClickAction(val item: RemovableItem) : PublicationPreviewActions()
        class RetryClickAction : PublicationPreviewActions()
        class OpenMyContentClickAction : PublicationPreviewActions()
    }

    /**
     * PublishSubjects deliver only to current subscribers, so clicks made before anyone subscribes
     * are not replayed.
     */
    private val actions = PublishSubject.create<PublicationPreviewActions>()
    private val retryClicks = PublishSubject.create<PublicationPreviewActions.RetryClickAction>()
    private val myContentClicks = PublishSubject.create<PublicationPreviewActions.OpenMyContentClickAction>()
    private var items: List<PublicationPreviewAdapterItem> = emptyList()

    /**
     * hide() exposes the subjects only as Observables, so outside code can listen but not emit.
     */
    val actionStream: Observable<PublicationPreviewActions> = actions.hide()

    @JvmField
    val retryClickStream: Observable<PublicationPreviewActions.RetryClickAction> = retryClicks.hide()

    @JvmField
    val myContentStream: Observable<PublicationPreviewActions.OpenMyContentClickAction> = myContentClicks.hide()

    /**
     * The list is copied, so later changes to newItems do not reach the adapter. Rows with equal
     * ids count as the same row and are rebound when they differ by equals, such as a preview
     * whose download percent moves from 20 to 40.
     */
    fun setItems(newItems: List<PublicationPreviewAdapterItem>) {
        val old = items
        // This assignment must come before the diff, since the callback reads the new list from
        // the field.
        items = ArrayList(newItems)
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = items.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition].id == items[newPosition].id
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == items[newPosition]
        }).dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].id

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            PublicationPreviewAdapterItem.TYPE_HEADER -> R.layout.item_publication_header
            PublicationPreviewAdapterItem.TYPE_LOADING -> R.layout.item_publication_loading
            PublicationPreviewAdapterItem.TYPE_RETRY -> R.layout.item_publication_retry
            else -> R.layout.item_publication_preview
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // TYPE_HEADER, TYPE_LOADING and TYPE_RETRY are 4 to 6, so header, loading and retry rows
        // span the full width, while issues (1) and search hits (2) keep one column. The cast
        // yields null under other layout managers, and spans are then left alone.
        if (viewType >= PublicationPreviewAdapterItem.TYPE_HEADER) {
            (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is HeaderArchiveItem -> (view as TextView).apply {
                text = item.title
                // Sub-headers are drawn at 14sp and other headers at 18sp.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, if (item.role == HeaderRole.SubHeader) 14f else 18f)
                ViewCompat.setAccessibilityHeading(this, item.isHitsHeader)
            }
            is RetryArchiveItem -> {
                view.findViewById<TextView>(R.id.retry_message)!!.apply {
                    // Falls back to a generic message when the error has none.
                    text = item.error.message ?: context.getString(R.string.an_error_occurred)
                    setTextColor(item.textColor)
                }
                view.findViewById<View>(R.id.retry_load_button)!!.setOnClickListener {
                    retryClicks.onNext(PublicationPreviewActions.RetryClickAction())
                }
                view.findViewById<View>(R.id.retry_show_downloaded_button)!!.setOnClickListener {
                    myContentClicks.onNext(PublicationPreviewActions.OpenMyContentClickAction())
                }
            }
            is PublicationPreviewBrowsableItem -> bindPreview(holder, view, item)
        }
    }

    /**
     * Every view is set both ways on each bind, because the recycled holder may have shown another
     * item before.
     */
    private fun bindPreview(holder: RecyclerView.ViewHolder, view: View, item: PublicationPreviewBrowsableItem) {
        view.findViewById<TextView>(R.id.preview_name)!!.text = item.name
        view.findViewById<TextView>(R.id.preview_page)!!.apply {
            // The page label shows only for search hits, whose pageNumber is 0 or more; issues
            // carry -1.
            isVisible = item.pageNumber >= 0
            text = item.pageNumber.toString()
        }
        view.findViewById<ProgressBar>(R.id.preview_progress)!!.apply {
            // While downloading, the bar shows the percent. When the issue is only opening, with
            // no download progress, the bar spins indeterminately.
            isVisible = item.downloadProgress != null || item.isOpening
            isIndeterminate = item.downloadProgress == null
            progress = item.downloadProgress ?: 0
        }
        view.findViewById<View>(R.id.preview_download)!!.apply {
            // The download button hides once the issue is downloaded or while a download runs. The
            // delete button shows exactly when the issue is downloaded.
            isVisible = !item.isDownloaded && item.downloadProgress == null
            setOnClickListener { actions.onNext(PublicationPreviewActions.DownloadClickAction(item)) }
        }
        view.findViewById<View>(R.id.preview_delete)!!.apply {
            isVisible = item.isDownloaded
            setOnClickListener { actions.onNext(PublicationPreviewActions.DeleteClickAction(item)) }
        }
        val thumbnail = view.findViewById<ImageView>(R.id.preview_thumbnail)!!
        val media = item.thumbnail
        if (media != null) {
            Glide.with(thumbnail).load(GlideUtils.getMediaThumbnailGlideUrl(item.issueIdentifier.titleId, media))
                .placeholder(R.drawable.ic_image_placeholder).into(thumbnail)
        } else {
            // Clearing cancels any Glide load still aimed at this recycled view, so an earlier
            // item's thumbnail cannot replace the placeholder.
            Glide.with(thumbnail).clear(thumbnail)
            thumbnail.setImageResource(R.drawable.ic_image_placeholder)
        }
        // The position is read at click time, so a row moved by a later setItems still opens its
        // own item. A holder that is no longer bound gives -1, which selectPosition ignores.
        view.setOnClickListener { selectPosition(this, holder.bindingAdapterPosition) }
    }

    companion object {
        /** Opens the item at the position: its hit page, else its hit article, else the issue. */
        @JvmStatic
        fun selectPosition(adapter: PublicationPreviewAdapter, position: Int) {
            // Positions out of range, and rows that are not previews such as headers, send
            // nothing.
            val item = adapter.items.getOrNull(position) as? PublicationPreviewBrowsableItem ?: return
            val id = item.issueIdentifier
            val article = item.searchBoxes.firstNotNullOfOrNull { it.type as? ReplicaPageBoxType.Article }
            adapter.actions.onNext(
                when {
                    // A hit with both a page and a spread, such as pageNumber 3 with spreadId 2,
                    // opens that spread with its matched boxes. Otherwise the first article box
                    // opens its article. An item without boxes opens the issue.
                    item.pageNumber >= 0 && item.spreadId >= 0 -> PublicationPreviewActions.OpenReplicaSpreadAction(
                        id, item.pageNumber, item.spreadId,
                        ReplicaSearchBoxes(id, item.pageNumber, item.spreadId, item.searchBoxes))
                    article != null -> PublicationPreviewActions.OpenArticle(id, article.articleId)
                    else -> PublicationPreviewActions.OpenIssue(item)
                })
        }
    }
}
