package se.synenia.media.reader.activity;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import se.synenia.media.reader.event.IssueUpdatedEvent;
import se.synenia.media.reader.event.error.CriticalErrorEvent;
import se.synenia.media.reader.event.net.RequestFailedEvent;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.SnackBarHelper;

/**
 * Base of the app's activities: gives an AutoDispose scope bound to the activity's lifecycle, subscribes
 * the activity to the EventBus and, while resumed, hosts the snackbars SnackBarHelper shows.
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

    /** From its first resume to its end the activity gets the bus's events (its onEvent methods). */
    @Override
    protected void onResume() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onResume();
        SnackBarHelper.setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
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
