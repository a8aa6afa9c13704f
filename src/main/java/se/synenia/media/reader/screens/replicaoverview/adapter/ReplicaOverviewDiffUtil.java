/*
 * Supplies DiffUtil with the rules for comparing two snapshots of overview rows, so a RecyclerView
 * adapter receives targeted insert, remove, move and change updates. DiffUtil first asks
 * areItemsTheSame to pair rows by identity. Only for rows it has paired does it ask
 * areContentsTheSame whether the row must be redrawn. First-page rows and spread rows are compared
 * only with rows of their own kind.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.screens.replicaoverview.adapter.items.FirstPageItem;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.OverviewItem;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.SpreadItem;

import androidx.recyclerview.widget.DiffUtil;

public class ReplicaOverviewDiffUtil extends DiffUtil.Callback {

    /**
     * Both lists are copied in the constructor, so later changes to the caller's lists cannot
     * shift positions while DiffUtil is running.
     */
    private List<OverviewItem> newItems;
    private List<OverviewItem> oldItems;

    /**
     * Note the argument order: the new list comes first and the old list second.
     */
    public ReplicaOverviewDiffUtil(List<OverviewItem> newItems, List<OverviewItem> oldItems) {
        this.oldItems = new ArrayList<>(oldItems);
        this.newItems = new ArrayList<>(newItems);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        OverviewItem oldItem = oldItems.get(oldItemPosition);
        OverviewItem newItem = newItems.get(newItemPosition);

        if (oldItem instanceof FirstPageItem && newItem instanceof FirstPageItem) {
            FirstPageItem oldFirstPageItem = ((FirstPageItem) oldItem);
            FirstPageItem newFirstPageItem = ((FirstPageItem) newItem);

            // Image is compared by reference, so an equal but distinct Media object counts as
            // changed content; name, bookmark and part name are not compared here.
            return oldFirstPageItem.getIssueIdentifier().equals(newFirstPageItem.getIssueIdentifier()) &&
                    oldFirstPageItem.getPageNumber() == newFirstPageItem.getPageNumber() &&
                    oldFirstPageItem.getImage() == newFirstPageItem.getImage() &&
                    oldFirstPageItem.isExpanded() == newFirstPageItem.isExpanded() &&
                    oldFirstPageItem.showTitle() == newFirstPageItem.showTitle() &&
                    oldFirstPageItem.isSelected() == newFirstPageItem.isSelected() &&
                    oldFirstPageItem.isLoading() == newFirstPageItem.isLoading();
        }
        else if (oldItem instanceof SpreadItem && newItem instanceof SpreadItem) {
            SpreadItem oldMediaItem = ((SpreadItem) oldItem);
            SpreadItem newMediaItem = ((SpreadItem) newItem);

            // Spread media is compared with Objects.equals, unlike the reference check for first
            // pages. Equal media in different instances, or null on both sides, therefore count as
            // unchanged. Part name and bookmark are not compared.
            return oldMediaItem.getLeftPageNumber() == newMediaItem.getLeftPageNumber()
                    && oldMediaItem.getRightPageNumber() == newMediaItem.getRightPageNumber()
                    && Objects.equals(oldMediaItem.getLeftMedia(), newMediaItem.getLeftMedia())
                    && Objects.equals(oldMediaItem.getRightMedia(), newMediaItem.getRightMedia())
                    && oldMediaItem.isSelected() == newMediaItem.isSelected()
                    && oldMediaItem.isLoading() == newMediaItem.isLoading();
        }

        // Rows of mixed kinds, or of any kind other than these two, always report changed content.
        return false;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        OverviewItem oldItem = oldItems.get(oldItemPosition);
        OverviewItem newItem = newItems.get(newItemPosition);

        // A first-page row keeps its identity across lists when its issue and page number match.
        // Toggling the expanded, selected or loading flag therefore produces a change to the same
        // row rather than a removal and an insertion.
        if (oldItem instanceof FirstPageItem && newItem instanceof FirstPageItem) {
            FirstPageItem oldFirstPageItem = ((FirstPageItem) oldItem);
            FirstPageItem newFirstPageItem = ((FirstPageItem) newItem);

            return oldFirstPageItem.getIssueIdentifier().equals(newFirstPageItem.getIssueIdentifier()) &&
                    oldFirstPageItem.getPageNumber() == newFirstPageItem.getPageNumber();
        }
        else if (oldItem instanceof SpreadItem && newItem instanceof SpreadItem) {
            SpreadItem oldMediaItem = ((SpreadItem) oldItem);
            SpreadItem newMediaItem = ((SpreadItem) newItem);

            // Spread rows are keyed by issue and spreadId, so their page numbers or media may
            // change without breaking the pairing.
            return oldMediaItem.getIssueIdentifier().equals(newMediaItem.getIssueIdentifier()) &&
                    oldMediaItem.getSpreadId() == newMediaItem.getSpreadId();
        }
        // Rows of different kinds are never paired, so DiffUtil reports them as one removed and
        // one inserted.
        return false;
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }
}
