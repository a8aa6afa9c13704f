package se.synenia.media.reader.fragment;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.reflect.Method;

import se.synenia.media.reader.thread.EventBus;

/**
 * Base of the app's fragments: gives an AutoDispose scope bound to the fragment's lifecycle, and
 * while resumed gets the app's events in the fragment's onEvent methods.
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
    public void onResume() {
        super.onResume();
        if (hasEventMethods() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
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
