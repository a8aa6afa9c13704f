/*
 * Holds the display state of one two-page spread row in the overview: its left and right page
 * numbers and media, issue, bookmark, part name and spreadId, plus the selected and loading flags.
 * setLoading is the only way to change state after construction. It works on a copy made by the
 * copy constructor, so the receiver keeps its old value for diffing. equals and hashCode cover
 * every field, spreadId and part name included.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.items;

import java.util.Objects;

import java.util.Set;

import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.Media;

public final class SpreadItem implements OverviewItem {

    private int leftPageNumber;
    private int rightPageNumber;
    private IssueIdentifier issueIdentifier;
    private Media leftMedia;
    private Media rightMedia;
    private Bookmark bookmark;
    /**
     * Identifies the spread within its issue. The diff callback pairs spread rows by this value
     * together with the issue, and setLoadingIndicator targets rows by it.
     */
    private int spreadId;
    private String partName;
    private boolean isSelected;
    private boolean isLoading;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SpreadItem that = (SpreadItem) o;
        return  spreadId == that.spreadId &&
                leftPageNumber == that.leftPageNumber &&
                rightPageNumber == that.rightPageNumber &&
                isSelected == that.isSelected &&
                Objects.equals(partName, that.partName) &&
                isLoading == that.isLoading &&
                Objects.equals(issueIdentifier, that.issueIdentifier) &&
                Objects.equals(leftMedia, that.leftMedia) &&
                Objects.equals(rightMedia, that.rightMedia) &&
                Objects.equals(bookmark, that.bookmark);
    }

    @Override
    public int hashCode() {
        return Objects.hash(issueIdentifier, spreadId, isLoading, leftMedia, rightMedia, leftPageNumber, rightPageNumber, partName, isSelected, bookmark);
    }

    /**
     * Loading always starts false. Selection is fixed for the life of the instance and can change
     * only by building a new item.
     */
    public SpreadItem(String partName,
                      int spreadId,
                      int leftPageNumber,
                      int rightPageNumber,
                      Media leftMedia,
                      Media rightMedia,
                      IssueIdentifier identifier,
                      Bookmark bookmark,
                      boolean isSelected)
    {
        this.partName = partName;
        this.issueIdentifier = identifier;
        this.spreadId = spreadId;
        this.leftMedia = leftMedia;
        this.rightMedia = rightMedia;
        this.leftPageNumber = leftPageNumber;
        this.rightPageNumber = rightPageNumber;
        this.isSelected = isSelected;
        this.bookmark = bookmark;
        this.isLoading = false;
    }

    /**
     * Shallow copy: the media, bookmark and issue references are shared with the original.
     */
    public SpreadItem(SpreadItem copy) {
        this.partName = copy.partName;
        this.issueIdentifier = copy.issueIdentifier;
        this.spreadId = copy.spreadId;
        this.leftMedia = copy.leftMedia;
        this.rightMedia = copy.rightMedia;
        this.leftPageNumber = copy.leftPageNumber;
        this.rightPageNumber = copy.rightPageNumber;
        this.isSelected = copy.isSelected;
        this.bookmark = copy.bookmark;
        this.isLoading = copy.isLoading;
    }

    @Override
    public Bookmark getBookmark() {
        return bookmark;
    }
    public IssueIdentifier getIssueIdentifier() {
        return issueIdentifier;
    }
    public Media getLeftMedia() {
        return leftMedia;
    }
    public int getLeftPageNumber() {
        return leftPageNumber;
    }
    /**
     * When left and right page numbers are equal, a one-element set is returned.
     */
    public Set<Integer> getPageNumbers(){
        // Set.of rejects duplicate elements with IllegalArgumentException, so a single-page spread
        // must use the one-argument form. Either way the returned set is unmodifiable and its
        // iteration order is unspecified.
        if (leftPageNumber == rightPageNumber) return Set.of(leftPageNumber);
        return Set.of(leftPageNumber, rightPageNumber);
    }
    public String getPartName() {
        return partName;
    }
    public Media getRightMedia() {
        return rightMedia;
    }
    public int getRightPageNumber() {
        return rightPageNumber;
    }
    public int getSpreadId() {
        return spreadId;
    }
    @Override
    public boolean isSelected() {
        return isSelected;
    }
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Returns the changed copy, which callers must keep, because the original still reports its
     * old loading flag.
     */
    public SpreadItem setLoading(boolean loading){
        SpreadItem copy = new SpreadItem(this);
        copy.isLoading = loading;
        return copy;
    }
}
