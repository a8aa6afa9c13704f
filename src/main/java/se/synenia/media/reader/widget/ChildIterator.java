/*
 * Walks a ViewGroup's children by index from 0, rereading getChildCount on each hasNext; next past
 * the last child throws NoSuchElementException.
 */
package se.synenia.media.reader.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates a view group's children in drawing order. */
public class ChildIterator implements Iterator<View> {
    private final ViewGroup viewGroup;
    private int index = 0;

    public ChildIterator(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean hasNext() {
        return index < viewGroup.getChildCount();
    }

    @Override
    public View next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // The post-increment returns the child at the old index, then moves on.
        return viewGroup.getChildAt(index++);
    }
}
