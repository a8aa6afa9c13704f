package se.synenia.media.reader.fragment;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

/** Base of the app's fragments: gives an AutoDispose scope bound to the fragment's lifecycle. */
public class BaseFragment extends Fragment {

    protected final AndroidLifecycleScopeProvider lifecycleScopeProvider = AndroidLifecycleScopeProvider.from(this);

    public BaseFragment() {
        super();
    }

    public BaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }
}
