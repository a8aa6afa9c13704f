/*
 * RecyclerView adapter for an overview list that mixes spread pages, first-page issue headers and
 * interstitial ads, each item class mapped to its own view holder. setItems diffs the new list
 * against the held one, dispatches the change notifications, then replaces its private copy.
 * Holders never get the caller's page or issue listeners directly. They get fixed forwarding
 * listeners that look up the current listener at click time, so listeners can be swapped or
 * cleared without rebinding. The ad click callback, by contrast, is handed over at bind time. When
 * a spread holder is recycled, recycle() is called on its view.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import se.synenia.media.reader.databinding.ItemReplicaIssueTitleBinding
import se.synenia.media.reader.databinding.ReplicaOverviewInterstitialAdBinding
import se.synenia.media.reader.databinding.ReplicaOverviewSpreadBinding
import se.synenia.media.reader.replica.ReplicaOverviewSpread
import se.synenia.media.reader.replica.interstitials.InterstitialAdViewModel
import se.synenia.media.reader.screens.replicaoverview.adapter.items.FirstPageItem
import se.synenia.media.reader.screens.replicaoverview.adapter.items.InterstitialAdItem
import se.synenia.media.reader.screens.replicaoverview.adapter.items.OverviewItem
import se.synenia.media.reader.screens.replicaoverview.adapter.items.SpreadItem
import se.synenia.media.reader.screens.replicaoverview.adapter.viewholder.InterstitialAdViewHolder
import se.synenia.media.reader.screens.replicaoverview.adapter.viewholder.PageClickListener
import se.synenia.media.reader.screens.replicaoverview.adapter.viewholder.PageViewHolder
import se.synenia.media.reader.screens.replicaoverview.adapter.viewholder.ReplicaOverviewViewHolder
import se.synenia.prenly.domain.model.IssueIdentifier

class ReplicaOverviewAdapter(
    private val interstitialAdViewModel: InterstitialAdViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter-owned copy whose contents only setItems replaces, so positions match what DiffUtil
     * last dispatched.
     */
    private val items: MutableList<OverviewItem> = ArrayList()
    private var pageClickListener: PageClickListener? = null
    /**
     * Handed to every page and header holder, it reads pageClickListener on each click, so a null
     * or replaced listener takes effect without rebinding.
     */
    private val internalPageClickListener: PageClickListener = PageClickListener { identifier, spreadIndex, page ->
        pageClickListener?.onPageClick(identifier, spreadIndex, page)
    }
    /**
     * Never null, because the setter turns null into a no-op. It is passed by value per bind, so a
     * new callback reaches only holders bound afterwards.
     */
    private var interstitialAdClickListener: (item: InterstitialAdItem) -> Unit = {}
    private var issueHandlerListener: IssueHandlerListener? = null

    /**
     * Forwards header show/hide clicks to the current IssueHandlerListener. Clicks are dropped
     * while no handler is set.
     */
    private val showHideIssueListener = object : ReplicaOverviewViewHolder.ShowHideClickListener {
        override fun showIssues(issueIdentifier: IssueIdentifier) {
            issueHandlerListener?.showIssues(issueIdentifier)
        }

        override fun hideIssues(issueIdentifier: IssueIdentifier) {
            issueHandlerListener?.hideIssues(issueIdentifier)
        }
    }

    /**
     * Bounds-checked lookup. For example, on a 5-item list, index 5 or -1 returns null instead of
     * throwing.
     */
    fun getItemAt(index: Int): OverviewItem? {
        return if (index in items.indices) items[index] else null
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Any item that is neither a SpreadItem nor a FirstPageItem is given the ad type, and
        // onBindViewHolder then casts it to InterstitialAdItem.
        return when (items[position]) {
            is SpreadItem -> VIEW_TYPE_REPLICA_PAGE
            is FirstPageItem -> VIEW_TYPE_REPLICA_ISSUE_INFO
            else -> VIEW_TYPE_INTERSTITIAL_AD
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on getItemViewType having picked this holder for the item at this
        // position. A mismatched item would throw ClassCastException.
        when (holder) {
            is PageViewHolder -> {
                (items[position] as SpreadItem).let {
                    holder.bind(it, it.isSelected, internalPageClickListener)
                }
            }
            is ReplicaOverviewViewHolder -> {
                (items[position] as FirstPageItem).let {
                    holder.bind(it, it.isSelected, showHideIssueListener, internalPageClickListener)
                }
            }
            is InterstitialAdViewHolder -> {
                (items[position] as InterstitialAdItem).let {
                    holder.bind(it, it.isSelected, interstitialAdClickListener)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_REPLICA_ISSUE_INFO -> {
                ReplicaOverviewViewHolder(
                    ItemReplicaIssueTitleBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    )
                )
            }
            VIEW_TYPE_INTERSTITIAL_AD -> {
                InterstitialAdViewHolder(
                    binding = ReplicaOverviewInterstitialAdBinding.inflate(layoutInflater, parent,false),
                    parent = parent,
                    adViewModel = interstitialAdViewModel
                )
            }
            else -> {
                // View type 1 and any unrecognised type fall through to a spread page holder.
                PageViewHolder(
                    ReplicaOverviewSpreadBinding.inflate(layoutInflater, parent, false)
                )
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Casts the holder's root view to ReplicaOverviewSpread and calls recycle() on it before
        // the holder is reused.
        if (holder is PageViewHolder) {
            (holder.itemView as ReplicaOverviewSpread).recycle()
        }
    }

    fun setInterstitialAdClickListener(interstitialAdClickListener: ((item: InterstitialAdItem) -> Unit)?) {
        this.interstitialAdClickListener = interstitialAdClickListener ?: {}
    }

    fun setIssueHandlerListener(issueHandlerListener: IssueHandlerListener?) {
        this.issueHandlerListener = issueHandlerListener
    }

    fun setItems(items: List<OverviewItem>) {
        // The diff runs synchronously on the calling thread against the still-held old list.
        // Notifications are dispatched before the new items are copied in.
        DiffUtil.calculateDiff(ReplicaOverviewDiffUtil(items, this.items)).dispatchUpdatesTo(this)
        this.items.clear()
        this.items.addAll(items)
    }

    fun setPageClickListener(pageClickListener: PageClickListener?) {
        this.pageClickListener = pageClickListener
    }

    /**
     * Receives show and hide requests from issue header rows, with the identifier passed on from
     * the holder.
     */
    interface IssueHandlerListener {
        fun showIssues(issueIdentifier: IssueIdentifier?)

        fun hideIssues(issueIdentifier: IssueIdentifier?)
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
         */
        private const val VIEW_TYPE_REPLICA_PAGE = 1
        private const val VIEW_TYPE_REPLICA_ISSUE_INFO = 2
        private const val VIEW_TYPE_INTERSTITIAL_AD = 3
    }
}
