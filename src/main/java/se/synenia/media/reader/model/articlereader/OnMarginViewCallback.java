package se.synenia.media.reader.model.articlereader;

import android.view.View;

/** Visits one view of a document fragment that takes the reader's side margins. */
public interface OnMarginViewCallback {
    void onView(int index, View view);
}
