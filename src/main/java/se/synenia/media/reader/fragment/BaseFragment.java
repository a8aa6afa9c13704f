package se.synenia.media.reader.fragment;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.reflect.Method;

import se.synenia.media.reader.thread.EventBus;

/**
 * Base of the app's fragments: gives an AutoDispose scope bound to the fragment's lifecycle, and
 * from its creation to its destruction, off screen too, gets the app's events in the fragment's onEvent methods.
 */
public class BaseFragment extends Fragment {

    protected final AndroidLifecycleScopeProvider lifecycleScopeProvider = AndroidLifecycleScopeProvider.from(this);

    public BaseFragment() {
        super();
    }

    public BaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasEventMethods() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private boolean hasEventMethods() {
        for (Method method : getClass().getMethods()) {
            if (method.getName().startsWith("onEvent")) {
                return true;
            }
        }
        return false;
    }
}
