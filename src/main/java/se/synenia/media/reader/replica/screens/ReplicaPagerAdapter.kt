/*
 * Feeds a ViewPager2 with fragments built from a list of ReplicaItem that AsyncListDiffer compares
 * on a background thread, with AdapterListUpdateCallback turning the result into insert, remove,
 * move and change notifications on this adapter. Item count, ids and containsItem all read the
 * differ's current list, so they change together when a diff commits. FragmentStateAdapter uses
 * these stable ids to keep a fragment's saved state when its item moves and to drop it when the id
 * disappears. Callers change content only through submit, and itemScrollPos supplies each new
 * fragment's starting scroll position by adapter position.
 */
package se.synenia.media.reader.replica.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

class ReplicaPagerAdapter(activity: FragmentActivity,
                          private val itemScrollPos: (pageIndex: Int) -> ReplicaSpreadFragment.ScrollPos
) : FragmentStateAdapter(activity) {

    /**
     * The current list is swapped only when a background diff finishes, so reads here see the
     * previous list until then.
     */
    private val itemsDiffer = AsyncListDiffer(AdapterListUpdateCallback(this), AsyncDifferConfig.Builder(ItemDiffCallback()).build())

    override fun containsItem(itemId: Long): Boolean {
        // Must agree with getItemId, because FragmentStateAdapter asks this to decide whether a
        // fragment whose id left the list should be destroyed; the scan is linear in the list
        // size.
        return itemsDiffer.currentList.any { it.id == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        // The item subtype picks the fragment class, and position must be inside the differ's
        // current list.
        return when (val item = itemsDiffer.currentList[position]) {
            is ReplicaPageItem -> {
                // Page items pass their id in the argument slot where spread items pass a page
                // index.
                ReplicaSpreadFragment.newInstance(item.issueId, item.id, itemScrollPos(position))
            }
            is ReplicaSpreadItem -> {
                // A spread opens at its first page index, so pageIndexes must not be empty or
                // first() throws NoSuchElementException.
                ReplicaSpreadFragment.newInstance(item.issueId, item.pageIndexes.first(), itemScrollPos(position))
            }
            is ReplicaAttachmentItem -> {
                ReplicaAttachmentsFragment.newInstance(position)
            }
            is InterstitialItem -> {
                InterstitialFragment.newInstance(position, item.adToShowOnPage.id, item.adToShowOnPage.titleId )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun getItemCount(): Int {
        return itemsDiffer.currentList.size
    }

    /**
     * Returning the item's own id rather than the position keeps ids stable across submits, which
     * FragmentStateAdapter requires.
     */
    override fun getItemId(position: Int): Long {
        return itemsDiffer.currentList[position].id
    }

    /**
     * commitCallback runs after the new list is committed and notifications are dispatched; a
     * submission replaced by a newer one before its diff ends is discarded.
     */
    fun submit(items: List<ReplicaItem>, commitCallback: () -> Unit = {}) {
        itemsDiffer.submitList(items) { commitCallback() }
    }

    /**
     * Identity is decided by id, so an item whose id stays the same but whose position changes is
     * reported as a move. Data-class equality on the contents decides whether it is also reported
     * as changed.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<ReplicaItem>() {
        override fun areContentsTheSame(oldItem: ReplicaItem, newItem: ReplicaItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: ReplicaItem, newItem: ReplicaItem): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
