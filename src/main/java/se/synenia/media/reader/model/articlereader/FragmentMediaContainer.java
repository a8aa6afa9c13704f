/*
 * Slideshow block for a group of media fragments: a RelativeLayout holding a swipeable pager of
 * the children's views and a page indicator in the top-right corner. A short tap on the pager, or
 * an OpenSlideshowEvent from any nested child received through the event bus, opens the
 * full-screen slideshow. Before opening it, the container collects every video provider used by
 * nested video references and shows a blocking dialog if consent is missing for any of them.
 * getView must run before applyValues, setParagraphSpacing or openSlideshow, because those use the
 * pager, indicator and context that it sets up.
 */
package se.synenia.media.reader.model.articlereader;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.activity.SlideshowActivity;
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.DeviceUtils;
import se.synenia.media.reader.utils.PrenlyDialogBuilder;
import se.synenia.media.reader.utils.ViewUtils;
import se.synenia.media.reader.widget.SlideshowPageIndicator;
import se.synenia.prenly.domain.consentmanagement.Cmp;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.Video;

public class FragmentMediaContainer extends FragmentContainer {

    /**
     * View, pager and indicator are created together in getView and replaced together when the
     * context changes.
     */
    private RelativeLayout view = null;
    private ViewPager articleImagePager = null;
    private SlideshowPageIndicator indicator = null;
    private final Presentation presentation;

    public FragmentMediaContainer(final Issue issue, Article article, int paragraphIndex,
                                  Presentation presentation) {
        super(issue, article, paragraphIndex);
        // Registered at construction so that child fragments can request the slideshow through
        // OpenSlideshowEvent.
        EventBus.getDefault().register(this);
        this.presentation = presentation;
    }

    /**
     * The inherited pass visits no text views here, because FragmentContainer's traversal is
     * empty; the visible work is tinting the pager and restyling the indicator.
     */
    @Override
    public void applyValues(Context context, ReaderSettingsValues values) {
        super.applyValues(context, values);
        final int backgroundColor = values.getDisplayMode().getColor(DisplayMode.ColorType.backgroundColor, context);
        final int foregroundColor = values.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, context);
        final float alpha = ColorUtils.calculateGammaCorrectAlpha(foregroundColor, backgroundColor, 0.06, 1.4);

        // The pager background is the foreground colour at an alpha computed from the
        // foreground/background contrast.
        articleImagePager.setBackgroundColor(ColorUtils.setAlpha(foregroundColor, alpha));
        indicator.setDisplayMode(context, values.getDisplayMode());
    }

    @Override
    public void forEachMarginView(Context context, OnMarginViewCallback callback) {
        super.forEachMarginView(context, callback);

        // The whole block is reported as one margin view, index 0, only for inline presentation on
        // screens that are not small.
        if (presentation == Presentation.INLINE && !DeviceUtils.deviceHasSmallScreen(context)) {
            callback.onView(0, view);
        }
    }

    public Presentation getPresentation() {
        return presentation;
    }

    /**
     * Rebuilds the layout, with a new pager, adapter and indicator, whenever a different context
     * is passed; otherwise the cached layout is returned.
     */
    @Override
    public View getView(Context context) {
        Context oldContext = this.context;
        this.context = context;

        if (view == null || oldContext != context) {
            view = new RelativeLayout(context);

            initializeViewPager(context);
            initializeIndicator(context);
        }

        return view;
    }

    /**
     * Runs only after getView has stored a context; the event's fragment is searched for
     * recursively, so taps on deeply nested children also open this slideshow.
     */
    public synchronized void onEventMainThread(OpenSlideshowEvent openSlideshowEvent) {
        // Checking if our container contain the fragment triggering OpenSlideshowEvent
        if (context != null && containsFragment(openSlideshowEvent.getDocumentFragment())) {
            openSlideshow(context, issue, article);
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        if (EventBus.getDefault().hasSubscriberForEvent(OpenSlideshowEvent.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The inherited pass finds no text views, so the spacing is applied to the pager's own
     * margins.
     */
    @Override
    public void setParagraphSpacing(Context context, int topSpacing, int bottomSpacing) {
        super.setParagraphSpacing(context, topSpacing, bottomSpacing);

        // The cast holds because initializeViewPager gives the pager RelativeLayout params, which
        // carry margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) articleImagePager.getLayoutParams();
        params.topMargin = topSpacing;
        params.bottomMargin = bottomSpacing;
        articleImagePager.setLayoutParams(params);
    }

    /**
     * The EnumSet removes duplicates, so a provider used by several videos is checked only once.
     */
    private Set<Cmp.Feature> collectVideoProviders() {
        Set<Cmp.Feature>  videoProviders = EnumSet.noneOf(Cmp.Feature.class);
        collectVideoProviders(fragments, videoProviders);

        return videoProviders;
    }

    private void collectVideoProviders(List<DocumentFragment> fragments, Set<Cmp.Feature> videoProviders) {
        for(DocumentFragment fragment: fragments) {
            if (fragment instanceof FragmentContainer) {
                // Nested containers are searched first; a container is never a video reference, so
                // the check below then skips it.
                collectVideoProviders(((FragmentContainer) fragment).fragments, videoProviders);
            }
            if (!(fragment instanceof FragmentVideoReference)) {
                continue;
            }
            FragmentVideoReference fragmentVideoReference = (FragmentVideoReference) fragment;
            // The video reference's reference string is used as the lookup hash; a missing video
            // or provider is ignored.
            Video video = article.getVideoByHash(fragmentVideoReference.getReference());
            if (video != null && video.getProvider() != null) {
                // Only these two providers are recognised, matched case-insensitively on the
                // feature id; any other provider adds nothing.
                EnumSet<Cmp.Feature> features = EnumSet.of(Cmp.Feature.YOUTUBE, Cmp.Feature.VIMEO);
                for (Cmp.Feature feature: features) {
                    if (feature.getId().equalsIgnoreCase(video.getProvider())) {
                        videoProviders.add(feature);
                    }
                }
            }
        }
    }

    /**
     * Static accessors that the pager listener and touch listener use to reach this container.
     */
    public static SlideshowPageIndicator getIndicator(FragmentMediaContainer fragmentMediaContainer) {
        return fragmentMediaContainer.indicator;
    }

    public static void openSlideshowFor(FragmentMediaContainer fragmentMediaContainer, Context context, Issue issue, Article article) {
        fragmentMediaContainer.openSlideshow(context, issue, article);
    }

    /**
     * A view id lets the view hierarchy save and restore the pager's state.
     */
    private int generateId() {
        return View.generateViewId();
    }

    /**
     * One indicator dot per child fragment; the indicator is added after the pager so it is drawn
     * on top, aligned top-right with a 10dp margin on every side.
     */
    private void initializeIndicator(Context context) {
        SlideshowPageIndicator indicator = new SlideshowPageIndicator(context);
        int indicatorCount = fragments.size();
        indicator.setTotalItemCount(indicatorCount);

        // hide indicator when there's only one fragment
        indicator.setVisibility(indicatorCount == 1? View.GONE : View.VISIBLE);

        view.addView(indicator);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        int indicatorMargins = ViewUtils.dpToPx(10);
        layoutParams.setMargins(indicatorMargins, indicatorMargins,
                indicatorMargins, indicatorMargins);

        indicator.setLayoutParams(layoutParams);
        this.indicator = indicator;

    }

    /**
     * Builds the pager over the shared children list, hooks up tap detection and page tracking,
     * and gives it full width and a fixed height from resources.
     */
    private void initializeViewPager(Context context) {
        SlideshowViewPager pager = new SlideshowViewPager(context);
        pager.setId(generateId());

        // Keeps up to five pages on each side of the current one attached, so the children's views
        // are not destroyed and rebuilt on every swipe.
        pager.setOffscreenPageLimit(5);

        pager.setAdapter(new ContainerSlideShowAdapter(context, fragments));
        pager.setOnTouchListener(new ImageTouchListener(context));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager position is zero-based and the indicator is one-based, so page 0 shows
                // as item 1.
                getIndicator(FragmentMediaContainer.this).setCurrentItem(position + 1);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        view.addView(pager);
        pager.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.reader_article_image_height)));
        articleImagePager = pager;
    }

    /**
     * Any provider without consent shows one blocked-video dialog and stops, so the slideshow
     * opens only when every provider found has consent.
     */
    private void openSlideshow(Context context, final Issue issue, Article article) {
        // The context must be an ArticleReaderActivity; any other context makes this cast throw.
        final ArticleReaderActivity activity = (ArticleReaderActivity) context;
        for(Cmp.Feature videoProvider: collectVideoProviders()) {
            if (!ConsentManagementModuleHolder.hasConsentForFeature(videoProvider)) {
                PrenlyDialogBuilder builder = new PrenlyDialogBuilder(activity,
                        context.getResources().getString(se.synenia.media.reader.base.R.string.cmp_video_feature_blocked_title),
                        context.getResources().getString(se.synenia.media.reader.base.R.string.cmp_video_feature_blocked_description),
                        Dialog::dismiss, null);
                builder.show();
                return;
            }
        }
        // The slideshow starts on the page currently visible in the pager, and playback in the
        // reader is stopped after it is launched.
        SlideshowActivity.startActivity(context, issue, article, fragments, activity.isReading(),
                articleImagePager.getCurrentItem());
        activity.stopPlayback();
    }

    /**
     * Detects a tap on the pager: a press that ends without moving more than the threshold opens
     * the slideshow.
     */
    public final class ImageTouchListener implements View.OnTouchListener {
        /**
         * Five density-independent pixels in screen pixels; for example, 10 px at density 2.
         */
        private final double MOVEMENT_THRESHOLD;

        private ViewUtils.Point touchPosition = null;

        public ImageTouchListener(Context context) {
            MOVEMENT_THRESHOLD = 5 * context.getResources().getDisplayMetrics().density;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each press records a new start point, replacing any left over from an
                    // earlier gesture.
                    touchPosition = new ViewUtils.Point(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchPosition != null) {
                        double moveX = Math.abs(event.getX() - touchPosition.x);
                        double moveY = Math.abs(event.getY() - touchPosition.y);

                        // Movement beyond the threshold on either axis cancels the tap for the
                        // rest of this gesture.
                        if (moveX > MOVEMENT_THRESHOLD || moveY > MOVEMENT_THRESHOLD) {
                            touchPosition = null;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchPosition != null) {
                        // Uses the context stored by getView, not the touched view's context.
                        openSlideshowFor(FragmentMediaContainer.this, context, issue, article);
                    }
            }
            // Returning false leaves the event unconsumed, so the pager still handles swipes.
            return false;
        }
    }
}
