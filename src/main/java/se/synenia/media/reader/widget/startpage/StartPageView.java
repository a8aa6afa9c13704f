/*
 * Builds and hosts the start page's components in layout order, putting each into either a
 * scrolling or a fixed container. A progress indicator stays visible while any component is
 * unfinished. init rebuilds only when the page checksum, the titles checksum or the title
 * selection changes, and clearEntries tears the components down and forgets those keys. Components
 * report progress through ComponentProgressEvent on the EventBus, which triggers a recount. A
 * downward pull that starts with the scroll view at its top calls reload on every component.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import se.synenia.media.reader.R;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.media.reader.utils.ColorMapperKt;
import se.synenia.prenly.domain.model.StartPageData;
import se.synenia.prenly.domain.model.startpage.StartPagePart;

/**
 * The home tab's start page: the components of the start page's layout, top to bottom, with a
 * progress indicator until they have loaded. Pulling down at the top loads them anew.
 */
public class StartPageView extends FrameLayout {
    /**
     * Kept in creation order; each index gives its component a saved-state prefix, so init and
     * onSaveInstanceState must agree on the order.
     */
    private final List<StartPageProgressComponent> components = new ArrayList<>();
    /**
     * The number of pixels a pull must travel, six times the touch slop; for example, a slop of 16
     * px needs more than 96 px.
     */
    private final int pullDistance;
    private String checksum = null;
    private String titlesChecksum = null;
    private UserTitleSelection userPreferredTitle = null;
    /**
     * -1 means no pull is being tracked.
     */
    private float pullStartY = -1;

    public StartPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 6;
    }

    /** Builds the start page's components, unless it already shows this start page for these titles. */
    public void init(String checksum, String titlesChecksum, StartPageData startPageData, Bundle savedState,
            UserTitleSelection userPreferredTitle) {
        // checksum must be non-null because equals is called on it, while titlesChecksum may be
        // null. The same page, the same titles and the same selection leave the built components
        // in place.
        if (checksum.equals(this.checksum) && Objects.equals(titlesChecksum, this.titlesChecksum)
                && sameSelection(userPreferredTitle, this.userPreferredTitle)) {
            return;
        }
        // Runs before the new keys are stored, because clearEntries resets them to null.
        clearEntries();
        this.checksum = checksum;
        this.titlesChecksum = titlesChecksum;
        this.userPreferredTitle = userPreferredTitle;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setBackground(new ColorDrawable(ColorMapperKt.parsedBackgroundColor(startPageData, getContext())));
        ViewGroup content = findViewById(R.id.start_page_content);
        ViewGroup fixedContent = findViewById(R.id.start_page_fixed_content);
        // A page without a layout builds no components, and updateProgress then hides the
        // indicator.
        List<StartPagePart> parts = startPageData.getLayout() != null ? startPageData.getLayout().getParts() : new ArrayList<>();
        for (StartPagePart part : parts) {
            StartPageProgressComponent component = StartPageComponentFactory.INSTANCE.createComponentFromPart(checksum, part);
            if (component == null) {
                continue;
            }
            ViewGroup parent = component.shouldAddToScrollView() ? content : fixedContent;
            // The prefix uses the list size before the add, so it equals the component's index:
            // checksum "c1" with two earlier components gives "c1_2_".
            View view = component.create(getContext(), parent, this, savedState, prefix(components.size()));
            components.add(component);
            // A component whose create returns null is still kept, so it counts for progress and
            // saved state even though it adds no view.
            if (view != null) {
                parent.addView(view);
            }
        }
        updateProgress();
    }

    /**
     * SelectedTitle selections match by titleId, so 3 and 3 match but 3 and 4 do not. Other
     * selections match when both are null or both are of the same class.
     */
    private static boolean sameSelection(UserTitleSelection a, UserTitleSelection b) {
        if (a instanceof UserTitleSelection.SelectedTitle && b instanceof UserTitleSelection.SelectedTitle) {
            return ((UserTitleSelection.SelectedTitle) a).titleId == ((UserTitleSelection.SelectedTitle) b).titleId;
        }
        return a == b || (a != null && b != null && a.getClass() == b.getClass());
    }

    private String prefix(int index) {
        return checksum + "_" + index + "_";
    }

    public String getChecksum() {
        return checksum;
    }

    /** The content was refreshed: the refresh's progress indicator goes. */
    public void viewRefreshed() {
        findViewById(R.id.start_page_progress).setVisibility(View.GONE);
    }

    /** Removes the components and their views. */
    public void clearEntries() {
        for (StartPageProgressComponent component : components) {
            component.invalidate();
            component.onDestroyEntry();
        }
        components.clear();
        ((ViewGroup) findViewById(R.id.start_page_content)).removeAllViews();
        ((ViewGroup) findViewById(R.id.start_page_fixed_content)).removeAllViews();
        // Clearing the keys makes the next init rebuild whatever it is given.
        checksum = null;
        titlesChecksum = null;
        userPreferredTitle = null;
    }

    public void destroy() {
        clearEntries();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Components stay in the list; only onDestroyView runs on each of them.
     */
    public void onDetach() {
        for (StartPageProgressComponent component : components) {
            component.onDestroyView();
        }
    }

    public void reloadThumbnailsIfNeeded() {
        for (StartPageProgressComponent component : components) {
            component.reloadThumbnailsIfNeeded();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (int i = 0; i < components.size(); i++) {
            components.get(i).onSaveInstanceState(outState, prefix(i));
        }
    }

    public void onEventMainThread(ComponentProgressEvent event) {
        updateProgress();
    }

    private void updateProgress() {
        boolean finished = true;
        for (StartPageProgressComponent component : components) {
            // Every component must be finished for the indicator to hide, and an empty list counts
            // as finished.
            finished &= component.isFinished();
        }
        findViewById(R.id.start_page_progress).setVisibility(finished ? View.GONE : View.VISIBLE);
    }

    /** A pull down while the content is at its top loads the components anew. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View scrollView = findViewById(R.id.scroll_view);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is tracked only when the touch starts with the scroll view at its top.
                pullStartY = scrollView.getScrollY() == 0 ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Resetting pullStartY makes one gesture refresh at most once.
                if (pullStartY >= 0 && event.getY() - pullStartY > pullDistance) {
                    pullStartY = -1;
                    refresh();
                }
                break;
            default:
                pullStartY = -1;
        }
        // The touch still reaches the children, so scrolling keeps working during a pull.
        return super.dispatchTouchEvent(event);
    }

    private void refresh() {
        for (StartPageProgressComponent component : components) {
            component.reload();
        }
        // Shown first, but updateProgress hides it again at once if every component still reports
        // finished after reload.
        findViewById(R.id.start_page_progress).setVisibility(View.VISIBLE);
        updateProgress();
    }
}
