package se.synenia.media.reader.widget;

import android.view.View;

/** Receives the frame worked out for one child during a layout pass. */
public interface ChildLayoutCallback {
    void doLayout(View view, int left, int top, int right, int bottom);
}
