package se.synenia.media.reader.utils;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import autodispose2.ScopeProvider;

/** A view model whose subclasses give AutoDispose the scope their subscriptions end with. */
public abstract class AutoDisposeViewModel extends AndroidViewModel implements ScopeProvider {

    public AutoDisposeViewModel(Application application) {
        super(application);
    }
}
