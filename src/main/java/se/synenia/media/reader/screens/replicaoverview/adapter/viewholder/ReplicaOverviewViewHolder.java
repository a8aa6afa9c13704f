/*
 * Binds one first-page item of an issue in the replica overview list: the issue title, a page
 * thumbnail with a shadow background, a page-number label, a loading indicator and a show/hide
 * toggle. The adapter calls bind for each item. Bind stores the item and its issue identifier in
 * fields that the helpers and click lambdas read later, so bind must run before any of them.
 * Thumbnail clicks go to a PageClickListener, and toggle clicks go to a ShowHideClickListener as a
 * show or hide request for that issue.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import se.synenia.media.reader.base.R;
import se.synenia.media.reader.databinding.ItemReplicaIssueTitleBinding;
import se.synenia.media.reader.drawable.BoxShadowDrawable;
import se.synenia.media.reader.replica.ThumbnailImageLoader;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.FirstPageItem;
import se.synenia.media.reader.utils.ViewUtils;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.Media;

import unnamed.ColorRes;
import androidx.core.content.ContextCompat;

public class ReplicaOverviewViewHolder extends RecyclerView.ViewHolder {

    private final ItemReplicaIssueTitleBinding viewBinding;

    /**
     * Set on every bind; updatePageText reads it, so it stays null until the first bind.
     */
    private FirstPageItem item;
    /**
     * Copied from the item in bind, then read by fetchMediaInto when loading the thumbnail and by
     * the toggle listener.
     */
    private IssueIdentifier issueIdentifier;

    /**
     * Resolved once from colour resources in the constructor so every bind reuses them; the
     * selected colour is used when isTablet is true.
     */
    private final int unselectedLabelBackgroundColor;
    private final int selectedLabelBackgroundColor;
    private final int shadowColor;

    public ReplicaOverviewViewHolder(ItemReplicaIssueTitleBinding viewBinding) {
        super(viewBinding.getRoot());
        this.viewBinding = viewBinding;

        unselectedLabelBackgroundColor = ContextCompat.getColor(itemView.getContext(),
                ColorRes.replicaOverviewPageUnselectedSpreadPageTextBackground);
        selectedLabelBackgroundColor = ContextCompat.getColor(itemView.getContext(),
                ColorRes.replicaOverviewPageSelectedSpreadPageTextBackground);
        shadowColor = ContextCompat.getColor(itemView.getContext(), ColorRes.issueShadow);
    }

    /**
     * The selected flag comes from isTablet in bind, so tablets get the selected style; the three
     * colours are the ones resolved in the constructor.
     */
    private BoxShadowDrawable createShadowDrawable(boolean selected) {
        return new BoxShadowDrawable(unselectedLabelBackgroundColor, shadowColor, selectedLabelBackgroundColor,
                new BoxShadowDrawable.StandardAdapter(0, ViewUtils.dpToPx(4), ViewUtils.dpToPx(4), selected));
    }

    private void fetchMediaInto(@NonNull final Media media, @NonNull final ImageView imageView) {
        ThumbnailImageLoader.loadThumbnail(issueIdentifier, media, imageView);
    }

    private void loadMedia(final Media rightImage) {
        fetchMediaInto(rightImage, viewBinding.rightImageView);
    }

    /**
     * Formats the label with the pagenum_format string; a negative page number, such as -1, is
     * shown as "-" instead of the number.
     */
    private void updatePageText() {
        String pageNumberFormat = itemView.getContext().getString(R.string.pagenum_format);
        int pageNumber = item.getPageNumber();
        if (pageNumber < 0) {
            viewBinding.spreadLabelRight.setText(String.format(pageNumberFormat, "-"));
        } else {
            viewBinding.spreadLabelRight.setText(String.format(pageNumberFormat, Integer.toString(pageNumber)));
        }
    }

    public void bind(FirstPageItem item, boolean isTablet, ShowHideClickListener showHideClickListener, PageClickListener pageClickListener) {
        this.item = item;
        viewBinding.issueTitle.setText(item.getName());
        // Must be assigned before loadMedia below, since fetchMediaInto reads this field rather
        // than the item.
        issueIdentifier = item.getIssueIdentifier();
        viewBinding.rightImageView.setBackground(createShadowDrawable(isTablet));

        viewBinding.spreadLabelRight.setBackgroundColor(isTablet ? selectedLabelBackgroundColor : unselectedLabelBackgroundColor);
        // The item's page number is passed as the pageId argument of onPageClick.
        viewBinding.rightImageView.setOnClickListener(v -> pageClickListener.onPageClick(item.getIssueIdentifier(), item.getSpreadId(), item.getPageNumber()));

        loadMedia(item.getImage());
        setIsLoading(item.isLoading());
        // The lambda captures this item, so the expanded state is read at click time; with a null
        // showHideClickListener the click does nothing.
        viewBinding.hideShowView.setOnClickListener(view -> {
            if (showHideClickListener != null) {
                if (item.isExpanded()) {
                    showHideClickListener.hideIssues(issueIdentifier);
                } else {
                    showHideClickListener.showIssues(issueIdentifier);
                }
            }
        });
        // Items that don't show a title hide the title and every toggle view, using INVISIBLE so
        // the row keeps its layout space. Expanded items show the hide control and collapsed items
        // show the show control.
        if (item.showTitle()) {
            viewBinding.issueTitle.setVisibility(View.VISIBLE);
            viewBinding.hideShowView.setVisibility(View.VISIBLE);
            if (item.isExpanded()) {
                viewBinding.hidePages.setVisibility(View.VISIBLE);
                viewBinding.showPages.setVisibility(View.INVISIBLE);
            } else {
                viewBinding.showPages.setVisibility(View.VISIBLE);
                viewBinding.hidePages.setVisibility(View.INVISIBLE);
            }
        } else {
            viewBinding.hideShowView.setVisibility(View.INVISIBLE);
            viewBinding.issueTitle.setVisibility(View.INVISIBLE);
            viewBinding.showPages.setVisibility(View.INVISIBLE);
            viewBinding.hidePages.setVisibility(View.INVISIBLE);
        }
        updatePageText();
    }

    /**
     * Public so the adapter can switch the indicator without a full rebind; GONE removes the
     * loading view from layout entirely.
     */
    public void setIsLoading(boolean isLoading) {
        if (isLoading) {
            viewBinding.loadingView.setVisibility(View.VISIBLE);
        } else {
            viewBinding.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives requests to show or hide an issue's pages, keyed by the issue identifier bound to
     * the holder.
     */
    public interface ShowHideClickListener {
        void showIssues(IssueIdentifier issueIdentifier);

        void hideIssues(IssueIdentifier issueIdentifier);
    }

}
