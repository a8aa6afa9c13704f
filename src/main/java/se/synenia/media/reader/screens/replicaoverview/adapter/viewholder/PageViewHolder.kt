/*
 * Binds a spread item to the spread view at the root of its binding. Page numbers, images, issue
 * and selection are set in one call, followed by the loading state and the click listener.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import se.synenia.media.reader.databinding.ReplicaOverviewSpreadBinding
import se.synenia.media.reader.screens.replicaoverview.adapter.items.SpreadItem

class PageViewHolder(private val viewBinding: ReplicaOverviewSpreadBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Selection comes from the caller rather than from the item. A null listener is passed on
     * unchanged.
     */
    fun bind(item: SpreadItem, isSelected: Boolean, listener: PageClickListener?) {
        viewBinding.root.set(
            item.spreadId, item.leftPageNumber, item.rightPageNumber,
            item.leftMedia, item.rightMedia, item.issueIdentifier, isSelected
        )
        viewBinding.root.setIsLoading(item.isLoading)
        viewBinding.root.setPageClickListener(listener)
    }
}
