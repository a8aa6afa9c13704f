package se.synenia.media.reader.screens.replicaoverview.state;

/** The hovered bookmark's label and whether there are bookmarks before and after it. */
public class BookmarkNavigatorState {
    public final String label;
    public final boolean hasNext;
    public final boolean hasPrevious;

    public BookmarkNavigatorState(String label, boolean hasNext, boolean hasPrevious) {
        this.label = label;
        this.hasNext = hasNext;
        this.hasPrevious = hasPrevious;
    }

    public boolean isEmpty() {
        return !hasNext && !hasPrevious && (label == null || label.isEmpty());
    }
}
