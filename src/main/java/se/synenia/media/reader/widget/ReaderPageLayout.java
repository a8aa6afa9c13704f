/*
 * Shows one article as a vertical reader page: the article's document fragments, any inline child
 * articles and the bottom buttons are stacked in a scrolling fragment container, and other
 * standard child articles appear as cards in a separate box. init stores the issue, article and
 * reader, registers the scroll listener, fills the containers once and then applies the reader
 * settings (colors, text margins, paragraph spacing, fonts). Detaching recycles recyclable
 * fragments, cancels pending scroll work, empties both containers and clears the populated flag,
 * so the work posted on the next attach rebuilds them. Scrolling to an article uses a map from
 * article id to that article's first fragment view and animates the scroll view's scrollY.
 * queryLayoutRect reuses the doLayout stacking logic to predict where a child lands after a height
 * change.
 */
package se.synenia.media.reader.widget;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.collection.SparseArrayCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.base.ui.font.PrenlyFont;
import se.synenia.media.reader.databinding.ReaderArticleBottomButtonsBinding;
import se.synenia.media.reader.databinding.ReaderPageLayoutContentBinding;
import se.synenia.media.reader.dialog.ReaderSettingsDialog;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.model.articlereader.FragmentContainer;
import se.synenia.media.reader.model.articlereader.FragmentMediaContainer;
import se.synenia.media.reader.model.articlereader.Presentation;
import se.synenia.media.reader.model.articlereader.RecyclableFragment;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.replica.screens.ReplicaActivity;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ArticleUtil;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.DeviceUtils;
import se.synenia.media.reader.utils.IssueUtil;
import se.synenia.media.reader.utils.ViewUtils;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.ReadingMode;

/**
 * Iterates over its own children through ChildIterator and accepts only margin layout params, so
 * every child can carry margins.
 */
public class ReaderPageLayout extends LinearLayout implements Iterable<View> {
    private final LayoutInflater layoutInflater;
    private final ReaderPageLayoutContentBinding viewBinding;
    /**
     * Stays null until the first populateFragmentContainer inflates it. After that the same
     * binding is reused on every populate.
     */
    private ReaderArticleBottomButtonsBinding bottomButtonsBinding = null;

    /**
     * Passed to the replica screen as the context identifier, next to the issue's own identifier.
     */
    private IssueIdentifier contextIssueIdentifier = null;
    private Issue issue = null;
    private Article article = null;
    private Reader reader = null;
    /**
     * Refreshed from the settings in applyValues. While it is false, each fragment's selection is
     * cleared.
     */
    boolean ttsEnabled = true;
    /**
     * Set once the containers are filled and reset on detach. While it is set, populate only
     * restores recycled fragments instead of rebuilding.
     */
    private boolean populated = false;

    /**
     * Shared result of makeLayoutRect. It is overwritten on every call, so a caller must read it
     * before the next call, as doLayout does.
     */
    private final Rect rect = new Rect();
    /**
     * Running top edge and pending height change carried from one child to the next during
     * doLayout.
     */
    private final LayoutContext layoutContext = new LayoutContext();
    /**
     * Maps an article id to the first view added for it. It is cleared in
     * addChildArticleFragmentsToContainer, which runs after the main article's fragments are
     * added, so it holds only inline child articles.
     */
    private final SparseArrayCompat<Object> articleHeaderView = new SparseArrayCompat<>(0);
    /**
     * Separators placed before each inline child article, kept here so applyValues can recolor
     * them.
     */
    private final List<View> separatorViews = new ArrayList<>();
    private ValueAnimator scrollAnimator = null;
    private final TimeInterpolator scrollInterpolator = new DecelerateInterpolator();
    /**
     * At most one pending retry of scrollToView. It is replaced on each new layout event and
     * removed on detach.
     */
    private Runnable postArticleScrolling = null;

    public ReaderPageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderPageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutInflater = LayoutInflater.from(context);
        // Inflating with this view as parent adds the bound content directly as children of this
        // layout.
        viewBinding = ReaderPageLayoutContentBinding.inflate(layoutInflater, this);
    }

    /**
     * populate must run before applyValues, because applyValues reads the bottom-button binding
     * and styles the fragment views that populate creates.
     */
    public void init(IssueIdentifier identifier,
                     Issue issue,
                     Article article,
                     Reader reader,
                     ReaderPageScrolled pageScrollListener
    ) {
        contextIssueIdentifier = identifier;
        this.issue = issue;
        this.article = article;
        this.reader = reader;

        addOnPageScrolled(pageScrollListener);
        populate();
        applyValues(ReaderSettingsDialog.getValues(getContext()));
    }

    public boolean isTtsEnabled() { return ttsEnabled; }

    public void applyValues(ReaderSettingsValues settings) {
        // Root document
        final int backgroundColor = settings.getDisplayMode().getColor(DisplayMode.ColorType.backgroundColor, getContext());
        setBackgroundColor(backgroundColor);
        // Reads the TTS setting first so that the fragment loop below already sees the new value.
        ttsEnabled = settings.isTtsEnabled();

        // Text
        final int margin = getTextViewMargin(settings);
        // Only the first fragment of the main article gets spacing on both sides. The flag is
        // cleared after the first iteration.
        boolean firstTextParagraph = true;
        for (DocumentFragment fragment: ArticleUtil.INSTANCE.getFragmentsWithChildArticles(article, issue)) {
            fragment.applyValues(getContext(), settings);

            if (!ttsEnabled) {
                fragment.clearSelection(getContext());
            }
            // Sets both horizontal margins of each margin view to the computed text margin.
            // Vertical margins are kept.
            fragment.forEachMarginView(getContext(), (index, marginView) -> applyMargins(margin, index, marginView));
            setFragmentParagraphSpacing(fragment, firstTextParagraph, Math.round(settings.paragraphSpacing()));
            firstTextParagraph = false;
        }

        // Child Articles
        for (int i = 0; i < viewBinding.childArticleContainer.getChildCount(); i++) {
            // Only ReaderChildArticleView children receive the settings. Any other child of the
            // card container is skipped.
            if (viewBinding.childArticleContainer.getChildAt(i) instanceof ReaderChildArticleView) {
                ((ReaderChildArticleView) viewBinding.childArticleContainer.getChildAt(i)).applyValues(settings);
            }
        }

        // Relies on populate having already inflated the bottom buttons, so they get the same
        // horizontal margin as the text.
        updateMargins(bottomButtonsBinding.getRoot(), margin);

        // Child articles box
        int foregroundColor = settings.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, getContext());
        // Draws the foreground color at a computed alpha over the background, giving one tint that
        // is shared by the child-article box, the divider and every separator.
        float alpha = ColorUtils.calculateGammaCorrectAlpha(foregroundColor, backgroundColor, 0.06, 1.4);
        int balancedGrayColor = ColorUtils.setAlpha(foregroundColor, alpha);
        viewBinding.childArticleLayout.setBackgroundColor(balancedGrayColor);
        viewBinding.divider.setBackgroundColor(balancedGrayColor);
        for(View view: separatorViews) {
            view.setBackgroundColor(balancedGrayColor);
        }
        updatePartArticlesText(settings);
    }

    /**
     * Selects the children that are shown as cards: type "standard" and subtype "default". Calling
     * equals on the literals makes a null type or subtype count as false.
     */
    private static boolean isStandardArticle(Article article) {
        return "standard".equals(article.getType()) && "default".equals(article.getSubType());
    }

    // Internals of Iterable
    @Override
    public Iterator<View> iterator() {
        return new ChildIterator(this);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params that fail this check are converted through generateLayoutParams, so
        // makeLayoutRect can always read margins.
        return p instanceof ViewGroup.MarginLayoutParams;
    }

    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs later on the main thread and does nothing until init has set an article. After a
        // detach, populated is false, so populate rebuilds the containers. On the first attach
        // after init, populate only restores the recyclable fragments.
        Dispatch.async.main(() -> {
            if (article != null) {
                ReaderSettingsValues values = ReaderSettingsDialog.getValues(getContext());
                applyValues(values);
                populate();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapply the settings once, after the next layout
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                // Unregisters itself first so it fires only once. It waits for layout because
                // getTextViewMargin uses getWidth, which reflects the new configuration only after
                // that layout.
                removeOnLayoutChangeListener(this);
                ReaderSettingsValues settings = ReaderSettingsDialog.getValues(getContext());
                applyValues(settings);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // Recycles fragments, stops scroll work and only then empties the containers, so no
        // animation or posted retry acts on views that are gone.
        super.onDetachedFromWindow();

        // Open recyclerView fragments needs to be recycled
        for (RecyclableFragment fragment : getRecyclableFragments()) {
            fragment.recycle();
        }

        if (this.scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }

        if (this.postArticleScrolling != null) {
            removeCallbacks(this.postArticleScrolling);
            postArticleScrolling = null;
        }
        // Removing the views also detaches the bottom-button root, which the next populate adds
        // again. addView would fail on a view that still has a parent.
        viewBinding.fragmentContainer.removeAllViews();
        viewBinding.childArticleContainer.removeAllViews();
        populated = false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Passes every event to this view's own onTouchEvent and returns false, so touches are
        // never taken from the children.
        onTouchEvent(event);
        return false;
    }

    /**
     * Calculate where the given view would end up if the height of the fragment container
     * were changed by childComputedHeight
     *
     * @param view                  A child view, its current layout
     *                              rect is offset by the fragment container's position
     * @param childComputedHeight   The height change applied to the fragment container
     * @return                      A new layout rect that describes the new child layout.
     */
    public Rect queryLayoutRect(View view, int childComputedHeight) {
        // Runs doLayout with a callback that records only the fragment container's rect, then
        // shifts the view's rect by that rect's top-left. For example, with 16 px top padding and
        // a 24 px container top margin the container top is 40, so a view at top 100 maps to 140.
        // A large negative childComputedHeight can move the container top up. If the container is
        // GONE, the offset stays 0.
        Rect layoutRect = new Rect();
        doLayout((v, left, top, right, bottom) -> {
                    if (v == viewBinding.fragmentContainer) {
                        layoutRect.set(left, top, right, bottom);
                    }
                },
                 childComputedHeight, getLeft(), getTop(), getRight(),getBottom());
        int offsetLeft = layoutRect.left;
        int offsetTop = layoutRect.top;
        return new Rect(view.getLeft() + offsetLeft, view.getTop() + offsetTop,
                view.getRight() + offsetLeft, view.getBottom() + offsetTop);
    }

    /**
     * Scroll text view to position a new article Header view at top
     *
     * @param articleId id of the article to scroll to
     */
    public void scrollToArticle(int articleId) {
        // Looks up the first view recorded for this id in articleHeaderView.
        View articleView = (View) articleHeaderView.get(articleId);
        if (articleView != null) {
            scrollToView(articleView);
        }
        else if (articleId == article.getId()) {
            startScrollingAnimator(0);
        }
    }

    public void smoothScrollTo(int y) {
        // Scrolls the scroll view directly and does not touch scrollAnimator.
        viewBinding.textScrollView.smoothScrollTo(0, y);
    }

    /**
     * Adds a 10 dp strip with a 40 dp bottom margin, colored later by applyValues.
     */
    private void addArticleSeparatorView() {
        View view = new View(getContext());

        int height = ViewUtils.dpToPx(40);

        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(10));
        lp.bottomMargin = height;
        view.setLayoutParams(lp);
        separatorViews.add(view);
        viewBinding.fragmentContainer.addView(view);
    }

    private void addBottomButtons() {
        initializeBottomButtons();

        viewBinding.fragmentContainer.addView(bottomButtonsBinding.getRoot());
    }

    /**
     * Numbers paragraphs continuously across articles by adding the running offset. If the main
     * article has 5 fragments, the first child's fragments are shifted by 5, and a second child is
     * shifted by 5 plus the first child's fragment count.
     */
    private void addChildArticleFragmentsToContainer(int paragraphOffset) {
        // Both lists start empty on each populate, so repeated populates do not collect stale
        // separators or header entries.
        separatorViews.clear();
        articleHeaderView.clear();
        if (issue == null) {
            return;
        }
        if (article == null) {
            return;
        }
        List<Article> childArticles = issue.getChildArticles(article.getId(), ArticleUtil.INSTANCE::isInlineChildArticle);
        for (Article childArticle : childArticles) {
            addArticleSeparatorView();
            paragraphOffset += addFragmentsToContainer(childArticle, false, paragraphOffset);
        }
    }

    /**
     * Returns the number of fragments added, which the caller uses as the paragraph offset for the
     * next article. A null article adds nothing and returns 0.
     */
    private int addFragmentsToContainer(Article article, boolean isChildArticle, int paragraphOffset) {
        if (article == null) {
            return 0;
        }
        List<DocumentFragment> fragments = ArticleUtil.INSTANCE.getFragments(article, issue);
        for (DocumentFragment fragment : fragments) {
            // The paragraph index is the fragment's original index plus the offset of the
            // preceding articles.
            fragment.setParagraphIndex(fragment.getOriginalParagraphIndex() + paragraphOffset);
            View articleView = fragment.getView(getContext());
            // The fragment's view may still sit in an earlier fragment container. It is detached
            // first, because addView fails on a view that already has a parent. Views under any
            // other parent are left as they are.
            if (articleView.getParent() != null && ((View) articleView.getParent()).getId() == R.id.fragment_container) {
                ((ViewGroup) articleView.getParent()).removeView(articleView);
            }
            viewBinding.fragmentContainer.addView(articleView);
            int articleId = article.getId();
            // Compacting first drops deleted entries, so the binary search below only sees live
            // keys.
            // Only the first view of each article is kept as its header view
            if (articleHeaderView.indexOfKey(articleId) < 0) {
                articleHeaderView.append(article.getId(), articleView);
            }
            // Text views are set up only after the view is in the container, with the reader
            // passed in init.
            fragment.initTextViews(getContext(), reader);
        }
        return fragments.size();
    }

    private void addOnPageScrolled(ReaderPageScrolled listener) {
        // The tree observer reports any scroll change in the view tree. Each time, the listener
        // gets the scroll view's current absolute scrollY.
        viewBinding.textScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> listener.onPageScrolled(viewBinding.textScrollView.getScrollY()));
    }

    /**
     * Adapts the (index, view) callback of forEachMarginView to updateMargins. The index is
     * ignored.
     */
    private void applyMargins(int textSizeMargin, int iAmUnused, View view) {
        updateMargins(view, textSizeMargin);
    }

    private void updateMargins(View view, int textSizeMargin) {
        // Requires the view's params to be margin params. When a horizontal margin differs, the
        // params are reassigned so that a new layout is requested; otherwise the view is left
        // untouched.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean needUpdate = (params.leftMargin != textSizeMargin || params.rightMargin != textSizeMargin);
        if (needUpdate) {
            params.setMargins(textSizeMargin, params.topMargin, textSizeMargin, params.bottomMargin);
            view.setLayoutParams(params);
        }
    }

    private void updatePartArticlesText(ReaderSettingsValues settings) {
        // The part-articles label follows the foreground color and the typeface from the settings.
        viewBinding.partArticles.setTextColor(settings.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, getContext()));
        viewBinding.partArticles.setTypeface(settings.getTypeface(), Typeface.NORMAL);
    }

    /**
     * Loop all child views and let it do actual measurement or just layout position using
     * the supplied callback interface.
     * Layout of views will be placed on top of each other to simplify placement of children views
     * here
     *
     * @param childLayout     Interface that is called for each visible child
     * @param childHeight     The height change applied to the first visible child
     * @param parentLeft      Left edge of this view
     * @param parentTop       Unused
     * @param parentRight     Right edge of this view
     * @param parentBottom    Unused
     */
    private void doLayout(ChildLayoutCallback childLayout, int childHeight,
                          int parentLeft, int parentTop, int parentRight, int parentBottom) {
        // Coordinates are relative to this view. For example, with parentLeft 0, parentRight 1080
        // and 16 px right padding, contentRight is 1064. The fragment container is stacked first
        // and the child-article box directly below it, and the height change applies to whichever
        // of them comes first and is visible.
        final int contentLeft = getPaddingLeft();
        final int contentTop = getPaddingTop();
        final int contentRight = parentRight - parentLeft - getPaddingRight();
        layoutContext.childTop = contentTop;
        layoutContext.heightMod = childHeight;

        Rect childRect = makeLayoutRect(viewBinding.fragmentContainer, layoutContext, contentLeft, contentRight);
        if (childRect != null) {
            childLayout.doLayout(viewBinding.fragmentContainer, childRect.left, childRect.top, childRect.right, childRect.bottom);
        }
        childRect = makeLayoutRect(viewBinding.childArticleLayout, layoutContext, contentLeft, contentRight);
        if (childRect != null) {
            childLayout.doLayout(viewBinding.childArticleLayout, childRect.left, childRect.top, childRect.right, childRect.bottom);
        }
    }

    private static void openReplica(ReaderPageLayout pageLayout, View view) {
        // Looks up the replica spread that holds this article and opens the replica screen at that
        // spread.
        int spreadId = pageLayout.issue.getReplicaSpreadIdByArticlId(pageLayout.article.getId());
        pageLayout.getContext().startActivity(
                ReplicaActivity.startActivityIntent(pageLayout.getContext(), pageLayout.contextIssueIdentifier,
                        pageLayout.issue.getIdentifier(), spreadId));
    }

    /**
     * A second call while populated, such as the one posted on attach right after init, only
     * restores recycled fragments.
     */
    private void populate() {
        if (!populated) {
            populateFragmentContainer();
            populateChildArticleContainer();
            populated = true;
        } else {
            // Already populated, restore the recycled fragments
            for (RecyclableFragment recyclable : getRecyclableFragments()) {
                recyclable.restore();
            }
        }
    }

    private void populateChildArticleContainer() {
        // Cards list only standard child articles. Inline child articles are rendered in the
        // fragment container by a separate filter.
        List<Article> childArticles = issue.getChildArticles(article.getId(), ReaderPageLayout::isStandardArticle);
        if (childArticles.isEmpty()) {
            viewBinding.childArticleLayout.setVisibility(View.GONE);
        }
        else {
            viewBinding.childArticleLayout.setVisibility(View.VISIBLE);
            IssueIdentifier identifier = issue.getIdentifier();

            viewBinding.childArticleContainer.removeAllViews();
            for (Article childArticle : childArticles) {
                // Inflates with the container as parent only to get its layout params, then adds
                // the view, and initializes it once it is attached.
                ReaderChildArticleView view = (ReaderChildArticleView) layoutInflater.inflate(
                        R.layout.fragment_reader_childarticle_card, viewBinding.childArticleContainer, false);
                viewBinding.childArticleContainer.addView(view);
                view.init(identifier, issue, childArticle);
            }

            // When child cards are shown, the bottom buttons lose their padding.
            if (bottomButtonsBinding != null) {
                bottomButtonsBinding.getRoot().setPadding(0, 0, 0, 0);
            }
        }
    }

    private void populateFragmentContainer() {
        viewBinding.fragmentContainer.removeAllViews();
        int parsedParagraphsCount = addFragmentsToContainer(article, true, 0);
        // The bottom buttons are inflated once and reused; the first populate places them after
        // the main article's fragments, before any child articles, and every later populate
        // places them there again.
        if (bottomButtonsBinding == null) {
            addBottomButtons();
        } else {
            viewBinding.fragmentContainer.addView(bottomButtonsBinding.getRoot());
        }
        // The offset is the main article's fragment count, so child paragraph indexes follow the
        // main article's.
        addChildArticleFragmentsToContainer(parsedParagraphsCount);
    }

    private void scrollToView(View view) {
        // Only direct children of the fragment container are handled, because the view's top is
        // used as the scrollY target.
        if (view.getParent() != viewBinding.fragmentContainer) {
            // Layout layer does not match this view
            return;
        }
        if (!view.isLaidOut()) {
            // Wait until the view has been laid out
            view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                           int oldTop, int oldRight, int oldBottom) {
                    // A layout event can arrive before the view counts as laid out, so the
                    // listener stays until it does. The retry is posted so that it runs after the
                    // layout pass, and it replaces any earlier pending retry.
                    if (v.isLaidOut()) {
                        v.removeOnLayoutChangeListener(this);
                        if (postArticleScrolling != null) {
                            removeCallbacks(postArticleScrolling);
                        }
                        postArticleScrolling = () -> scrollToView(v);
                        post(postArticleScrolling);
                    }
                }
            });
            return;
        }
        startScrollingAnimator(view.getTop());
    }

    private void setFragmentParagraphSpacing(DocumentFragment fragment, boolean isFirstFragment, int spacing) {
        // The first fragment gets both spacings unless it is a fragment container not shown inline
        if (isFirstFragment && (!(fragment instanceof FragmentContainer) || shouldDisplayFragmentInline(getContext(), fragment))) {
            fragment.setParagraphSpacing(getContext(), spacing, spacing);
        } else {
            fragment.setParagraphSpacing(getContext(), 0, spacing);
        }
    }

    private boolean shouldDisplayFragmentInline(Context context, DocumentFragment fragment) {
        // Inline display needs a screen that is not small and a media container with INLINE
        // presentation.
        return !DeviceUtils.deviceHasSmallScreen(context) && isInlineMediaContainer(fragment);
    }

    private void startScrollingAnimator(int y) {
        // Animates the scroll view's scrollY over 600 ms with deceleration. Auto-cancel stops any
        // running animator on the same target and property, so a new scroll replaces the old one.
        ObjectAnimator animator = ObjectAnimator.ofInt(viewBinding.textScrollView, "scrollY", y);
        animator.setDuration(600);
        animator.setAutoCancel(true);
        animator.setInterpolator(scrollInterpolator);
        scrollAnimator = animator;
        scrollAnimator.start();
    }

    private int getTextViewMargin(ReaderSettingsValues settings) {
        // Splits the unused line width equally between both sides. For example, a line width of
        // 0.8 on a 1000 px view gives 1000 × 0.2 / 2 = 100 px per side. Before the first layout
        // the width is 0, so the margin is 0.
        final float lineWidthPercentage = 1f - settings.getLineWidth();
        return (int) (getWidth() * lineWidthPercentage / 2);
    }

    // Places the view below the previous child, applying its margins and the pending
    // height change, and advances the layout context.
    private Rect makeLayoutRect(View view, LayoutContext layoutContext, int parentWidth, int parentRight) {
        // A GONE view takes no space and passes its pending height change on to the next child's
        // top. The parameter parentWidth is used as the left edge.
        if (view.getVisibility() == GONE) {
            layoutContext.childTop += layoutContext.heightMod;
            layoutContext.heightMod = 0;
            return null;
        }
        final int preferredWidth = view.getMeasuredWidth();
        final int preferredHeight = view.getMeasuredHeight();
        int childTop = layoutContext.childTop;
        // For example, childTop 16, measured height 300, change 50 and margins of 8 on top and 10
        // on bottom give top 24, height 340 and bottom 364. The next child then starts at 364,
        // because the bottom margin is subtracted from the height.
        int childHeight = preferredHeight + layoutContext.heightMod;
        int childLeft = parentWidth;
        int childRight = parentRight;
        final ViewGroup.LayoutParams childParams = view.getLayoutParams();
        if (childParams instanceof MarginLayoutParams) {
            childLeft += ((MarginLayoutParams) childParams).leftMargin;
            childTop += ((MarginLayoutParams) childParams).topMargin;
            childRight -= ((MarginLayoutParams) childParams).rightMargin;
            childHeight -= ((MarginLayoutParams) childParams).bottomMargin;
        }
        // A negative height moves the top up by the deficit and clamps to zero. For example, a
        // measured height of 100 with a change of -150 lifts the top by 50.
        if (childHeight < 0) {
            childTop += childHeight;
            childHeight = 0;
        }
        childHeight += childTop;
        // The width is the measured width, capped at the content's right edge. The returned rect
        // is the shared field.
        rect.set(childLeft, childTop, Math.min(preferredWidth + childLeft, childRight), childHeight);
        layoutContext.childTop = childHeight;
        layoutContext.heightMod = 0;
        return rect;
    }

    private boolean isInlineMediaContainer(DocumentFragment fragment) {
        return fragment instanceof FragmentMediaContainer &&
                ((FragmentMediaContainer)fragment).getPresentation() == Presentation.INLINE;
    }

    public static final class LayoutContext {
        int childTop = 0;
        int heightMod = 0;

        /**
         * Only this class can create the context, and it keeps a single instance for all layout
         * passes.
         */
        private LayoutContext() {}
    }

    public interface ReaderPageScrolled {
        /**
         * Receives the text scroll view's absolute scrollY on each scroll change in the view tree.
         */
        void onPageScrolled(int scrollY);
    }

    /**
     * Returns a fresh list each call, empty before init sets an article. It covers the main
     * article and its child articles.
     */
    private List<RecyclableFragment> getRecyclableFragments() {
        List<RecyclableFragment> recyclables = new ArrayList<>();
        if (article == null) {
            return recyclables;
        }
        for (DocumentFragment fragment : ArticleUtil.INSTANCE.getFragmentsWithChildArticles(article, issue)) {
            if (fragment instanceof RecyclableFragment) {
                recyclables.add((RecyclableFragment) fragment);
            }
        }
        return recyclables;
    }

    private void initializeBottomButtons() {
        // Inflated without a parent. The root gets its layout params from the fragment container
        // when it is added.
        bottomButtonsBinding = ReaderArticleBottomButtonsBinding.inflate(layoutInflater);

        Typeface customFont = PrenlyFont.getDefaultFont(getContext());
        bottomButtonsBinding.replicaButton.setTypeface(customFont);

        bottomButtonsBinding.replicaButton.setOnClickListener(view -> openReplica(this, view));

        // The replica button appears only when the issue has a replica and its reading mode is not
        // already replica.
        if (IssueUtil.INSTANCE.getReadingMode(issue) != ReadingMode.REPLICA && issue.hasReplica()) {
            bottomButtonsBinding.replicaButton.setVisibility(VISIBLE);
        } else {
            bottomButtonsBinding.replicaButton.setVisibility(GONE);
        }
    }

    private boolean isSharingAllowed() {
        // Requires the host context to be an ArticleReaderActivity; otherwise the cast throws.
        return ((ArticleReaderActivity)getContext()).isSharingAllowed();
    }
}
