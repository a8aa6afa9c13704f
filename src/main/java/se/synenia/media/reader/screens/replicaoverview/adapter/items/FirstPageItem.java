/*
 * Holds the display state of an issue's first-page row in the overview list: its image, page
 * number, name, bookmark, part name and spreadId, plus the expanded, selected, loading and title
 * flags. Its state changes only through copies. setIsExpanded, setLoading and showTitle(boolean)
 * each build a copy with the copy constructor, alter one flag and return the copy, leaving the
 * receiver untouched. Lists that still hold the old object therefore keep the old state for
 * diffing. equals and hashCode cover every field except spreadId.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.items;

import java.util.Objects;

import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.Media;

public final class FirstPageItem implements OverviewItem {

    /**
     * Copies share this Media reference; the copy constructor assigns the reference and does not
     * duplicate the object.
     */
    private Media image;
    private int pageNumber;
    private String name;
    private IssueIdentifier issueIdentifier;
    private Bookmark bookmark;
    private boolean isSelected;
    private boolean isLoading;
    /**
     * Matched by IssueDataManager.setLoadingIndicator to target loading updates. It is left out of
     * equals and hashCode, so two items that differ only in spreadId are equal.
     */
    private int spreadId;
    private boolean isExpanded;
    private boolean showTitle;
    private String partName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FirstPageItem that = (FirstPageItem) o;
        return  isExpanded == that.isExpanded &&
                isSelected == that.isSelected &&
                pageNumber == that.pageNumber &&
                isLoading == that.isLoading &&
                showTitle == that.showTitle &&
                Objects.equals(partName, that.partName) &&
                Objects.equals(issueIdentifier, that.issueIdentifier) &&
                Objects.equals(image, that.image) &&
                Objects.equals(name, that.name) &&
                Objects.equals(bookmark, that.bookmark);
    }

    @Override
    public int hashCode() {
        return Objects.hash(issueIdentifier, showTitle, isLoading, image, isExpanded, isSelected, name, pageNumber, bookmark, partName);
    }

    /**
     * A new item always starts collapsed and not loading. Those two flags can be set only
     * afterwards, through the copying setters.
     */
    public FirstPageItem(Media image,
                         IssueIdentifier issueIdentifier,
                         String name,
                         int pageNumber,
                         Bookmark bookmark,
                         boolean isSelected,
                         int spreadId,
                         boolean showTitle,
                         String partName)
    {
        this.issueIdentifier = issueIdentifier;
        this.image = image;
        this.isExpanded = false;
        this.pageNumber = pageNumber;
        this.bookmark = bookmark;
        this.name = name;
        this.isSelected = isSelected;
        this.isLoading = false;
        this.spreadId = spreadId;
        this.showTitle = showTitle;
        this.partName = partName;
    }

    /**
     * Shallow copy: every field is carried over, including the flags, and referenced objects are
     * shared.
     */
    public FirstPageItem(FirstPageItem copy) {
        this.issueIdentifier = copy.issueIdentifier;
        this.image = copy.image;
        this.isExpanded = copy.isExpanded;
        this.pageNumber = copy.pageNumber;
        this.bookmark = copy.bookmark;
        this.name = copy.name;
        this.isSelected = copy.isSelected;
        this.isLoading = copy.isLoading;
        this.spreadId = copy.spreadId;
        this.showTitle = copy.showTitle;
        this.partName = copy.partName;
    }

    @Override
    public Bookmark getBookmark() {
        return bookmark;
    }

    public Media getImage() {
        return image;
    }

    public IssueIdentifier getIssueIdentifier() {
        return issueIdentifier;
    }

    public String getName() {
        return name;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getPartName() {
        return partName;
    }

    public int getSpreadId() {
        return spreadId;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isLoading() {
        return isLoading;
    }
    public boolean showTitle() {
        return showTitle;
    }

    /**
     * Returns a new item and leaves the receiver unchanged, so callers must store the returned
     * object in place of the old one.
     */
    public FirstPageItem setIsExpanded(boolean isExpanded) {
        FirstPageItem copy = new FirstPageItem(this);
        copy.isExpanded = isExpanded;
        return copy;
    }
    public FirstPageItem setLoading(boolean isLoading) {
        FirstPageItem copy = new FirstPageItem(this);
        copy.isLoading = isLoading;
        return copy;
    }
    /**
     * This overload of the showTitle() getter returns a copy with the title flag set. Calling it
     * and discarding the result changes nothing.
     */
    public FirstPageItem showTitle(boolean showTitle) {
        FirstPageItem copy = new FirstPageItem(this);
        copy.showTitle = showTitle;
        return copy;
    }

}
