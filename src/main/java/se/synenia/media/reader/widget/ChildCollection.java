package se.synenia.media.reader.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

/** A view group's children as an Iterable, for for-each loops. */
public class ChildCollection implements Iterable<View> {
    private final ViewGroup viewGroup;

    public ChildCollection(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public Iterator<View> iterator() {
        return new ChildIterator(viewGroup);
    }
}
