package se.synenia.media.reader.activity;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import se.synenia.media.reader.event.IssueUpdatedEvent;
import se.synenia.media.reader.event.error.CriticalErrorEvent;
import se.synenia.media.reader.event.net.RequestFailedEvent;
import se.synenia.media.reader.utils.SnackBarHelper;

/**
 * Base of the app's activities: gives an AutoDispose scope bound to the activity's lifecycle and,
 * while resumed, hosts the snackbars SnackBarHelper shows.
 */
public class BaseFragmentActivity extends AppCompatActivity {

    private final AndroidLifecycleScopeProvider lifecycleScopeProvider = AndroidLifecycleScopeProvider.from(this);

    public BaseFragmentActivity() {
        super();
    }

    public BaseFragmentActivity(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    public AndroidLifecycleScopeProvider getLifecycleScopeProvider() {
        return lifecycleScopeProvider;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SnackBarHelper.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        SnackBarHelper.clearCurrentActivity(this);
        super.onPause();
    }

    /** Event bus hooks for the subclasses that register for these events; the base ignores them. */
    public void onEventMainThread(CriticalErrorEvent event) {
    }

    public void onEventMainThread(RequestFailedEvent event) {
    }

    public void onEventMainThread(IssueUpdatedEvent event) {
    }
}
