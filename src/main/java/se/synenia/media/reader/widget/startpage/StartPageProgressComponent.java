package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import se.synenia.media.reader.thread.EventBus;

/**
 * A part of the start page: it makes its view, fills it, and tells (ComponentProgressEvent) when it
 * has finished loading.
 */
public abstract class StartPageProgressComponent {
    private volatile boolean finished = false;

    /** Makes the component's view; null when it shows nothing. */
    public abstract View create(Context context, ViewGroup parent, StartPageView view, Bundle bundle, String pagePrefix);

    public abstract void onSaveInstanceState(Bundle bundle, String prefix);

    public abstract void setupContent();

    public abstract void invalidate();

    public abstract void onDestroyEntry();

    public abstract void onDestroyView();

    public abstract void hidePlaceholder();

    public abstract boolean shouldAddToScrollView();

    /** Loads the component's content anew (pull to refresh); components without fetched content keep it. */
    public void reload() {
    }

    /** Loads images that could not be loaded before. */
    public void reloadThumbnailsIfNeeded() {
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
        if (finished) {
            EventBus.getDefault().post(new ComponentProgressEvent(this));
        }
    }

    public void registerOnEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegisterOnEventBus() {
        EventBus.getDefault().unregister(this);
    }
}
