/*
 * Shows nothing for a start page part: create marks the component finished right away and returns
 * null instead of a view, so the page's progress never waits on it. Every other hook does nothing.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/** A part of a kind the app doesn't know, or without params: it shows nothing. */
public class EmptyStartPageComponent extends StartPageProgressComponent {
    @Override
    public View create(Context context, ViewGroup parent, StartPageView view, Bundle bundle, String pagePrefix) {
        setFinished(true);
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, String prefix) {
    }

    @Override
    public void setupContent() {
    }

    @Override
    public void invalidate() {
    }

    @Override
    public void onDestroyEntry() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void hidePlaceholder() {
    }

    @Override
    public boolean shouldAddToScrollView() {
        return true;
    }
}
