/*
 * Shows one replica page or a two-page spread of an issue inside a zoomable, scrollable view that
 * sits in a host ViewPager2. The activity-scoped view model's state is filtered to loaded data and
 * mapped to a State for this fragment's page, or for the spread containing it in spread mode. Each
 * distinct State rebinds both page views, rebuilds the zoom view listeners and starts the media
 * download. Horizontal overscroll, fast flings and taps reach the host through Callback, which
 * should be set before the view attaches. The scroll side, zoom state and search-box flag survive
 * recreation through the saved-state bundle.
 */
package se.synenia.media.reader.replica.screens

import android.annotation.SuppressLint
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.View.OnAttachStateChangeListener
import android.view.View.OnLayoutChangeListener
import android.widget.ProgressBar
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.postDelayed
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import java.io.Serializable
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import se.synenia.media.reader.R
import se.synenia.media.reader.databinding.FragmentReplicaSpreadBinding
import se.synenia.media.reader.fragment.BaseFragment
import se.synenia.media.reader.math.Vector
import se.synenia.media.reader.replica.ReplicaPageView
import se.synenia.media.reader.replica.ReplicaSearchBoxes
import se.synenia.media.reader.replica.screens.state.ReplicaScreenMode
import se.synenia.media.reader.replica.screens.state.ReplicaScreenState
import se.synenia.media.reader.replica.screens.state.getReplicaScreenMode
import se.synenia.media.reader.reporting.Analytics
import se.synenia.media.reader.reporting.Crashlytics
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.touch_dispatcher.DoubleClickListener
import se.synenia.media.reader.touch_dispatcher.TouchEventDispatcher
import se.synenia.media.reader.utils.ScrollTracker
import se.synenia.media.reader.utils.ViewUtils
import se.synenia.media.reader.utils.ViewUtils.Point
import se.synenia.media.reader.utils.isUrlValidForBrowser
import se.synenia.media.reader.web.openAppOrBrowser
import se.synenia.media.reader.widget.MagicLayout
import se.synenia.media.reader.widget.PrenlyScrollView
import se.synenia.media.reader.widget.ZoomView
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.ReplicaPage
import se.synenia.prenly.domain.model.archive.ReplicaPageBox
import se.synenia.prenly.domain.model.archive.ReplicaPageBoxType
import timber.log.Timber

/**
 * Must be created through newInstance, because the issue ID and scroll position are read from the
 * arguments and a missing one throws.
 */
class ReplicaSpreadFragment : BaseFragment(R.layout.fragment_replica_spread) {

    /**
     * Non-null only between onViewCreated and onDestroyView; the public methods that need it throw
     * IllegalStateException outside that window.
     */
    private var viewBinding: FragmentReplicaSpreadBinding? = null
    private val viewModel: ReplicaViewModel by activityViewModel()
    /**
     * Holds a zoom state restored from a saved bundle until the zoom view of a spread attaches,
     * where it is applied once and cleared; onSaveInstanceState refreshes it from the live view
     * when one exists.
     */
    private var savedZoomState: ZoomView.State? = null

    /**
     * Set once any page receives a non-empty search-box list, so search hits are highlighted only
     * the first time; it is saved across recreation.
     */
    private var hasSearchBoxesBeenShown = false
    /**
     * Blocks handling of further box taps after the first one until onResume clears it.
     */
    private var hasClickedBox = false

    /**
     * The listener instances are kept so that clearZoomViewListeners can remove exactly these from
     * the zoom view.
     */
    private var zoomViewOnScrollListener: PrenlyScrollView.OnScrollListener? = null
    private var zoomViewOnAttachStateChangeListener: OnAttachStateChangeListener? = null
    private var zoomViewOnLayoutChangeListener: OnLayoutChangeListener? = null
    private var zoomedOnce = false

    /**
     * Throws if the arguments carry no issue ID.
     */
    private val issueId: IssueIdentifier
        get() = BundleCompat.getParcelable(requireArguments(), ARG_ISSUE_ID, IssueIdentifier::class.java)
            ?: throw IllegalStateException("Provide the issue ID using newInstance function")
    /**
     * containsKey is checked because getLong returns 0 for a missing key, which could not be told
     * apart from a real page ID; null means the page is found by pageIndex instead.
     */
    private val pageId: Long?
        get() = requireArguments().let { args ->
            if (args.containsKey(ARG_PAGE_ID)) args.getLong(ARG_PAGE_ID) else null
        }
    /**
     * Defaults to 0 when the fragment was created with a page ID rather than an index.
     */
    private val pageIndex get() = requireArguments().getInt(ARG_PAGE_INDEX, 0)
    private val scrollPosArg: ScrollPos
        get() = requireArguments().getSerializableCompat<ScrollPos>(ARG_SCROLL_POS)
            ?: throw IllegalStateException("Provide the scrollPos using newInstance function")
    /**
     * Which side of a spread to keep in view; LEFT or RIGHT is reapplied whenever the zoom view's
     * bounds change, while CENTER leaves the scroll untouched.
     */
    private var scrollPosition = ScrollPos.CENTER

    /**
     * Supplied by the host; it and its getters may be null, and every use here tolerates that.
     */
    var callback: Callback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved bundle wins over the arguments, so a side chosen through scrollToLeft or
        // scrollToRight survives recreation; without one the side comes from newInstance.
        savedInstanceState?.apply {
            scrollPosition = getSerializableCompat<ScrollPos>(STATE_SCROLL_POS) ?: ScrollPos.CENTER
            savedZoomState = BundleCompat.getParcelable(this, STATE_ZOOM, ZoomView.State::class.java)
            hasSearchBoxesBeenShown = getBoolean(STATE_SEARCH_BOXES_SHOWN)
        } ?: run {
            scrollPosition = scrollPosArg
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentReplicaSpreadBinding.bind(view)
        viewBinding = binding

        binding.root.requestLayout()
        // Article boxes start hidden and are hidden again after each rebind.
        binding.setArticleBoxesVisible(false)

        // Only loaded states pass; getValue throws if the loaded data holds no entry for this
        // issue.
        val state = viewModel.state
            .filterIsInstance<ReplicaScreenState.Loaded>()
            .mapNotNull { loadedState ->
                val data = loadedState.data.issuesData.getValue(issueId)
                // A page ID takes precedence; if it is absent or matches no item, the item at
                // pageIndex among the page-mode items is used.
                val pageItem = pageId?.let { pageId -> data.getPageItem(pageId) }
                    ?: data.items(ReplicaScreenMode.Page)[pageIndex]

                // A non-page item is reported to Crashlytics and dropped instead of rebinding the
                // views.
                if (pageItem !is ReplicaPageItem) {
                    Crashlytics.recordException(IllegalArgumentException("Unsupported replica item: '$pageItem'"))
                    return@mapNotNull null
                }

                // In spread mode the page is swapped for the spread that contains it, so one
                // fragment shows both facing pages; a page item with spreadIndex 3 becomes
                // spreadItems[3].
                val currentRenderMode = requireContext().getReplicaScreenMode()
                val item = when (currentRenderMode) {
                    ReplicaScreenMode.Page -> pageItem
                    ReplicaScreenMode.Spread -> data.spreadItems[pageItem.spreadIndex]
                }

                // Search boxes are looked up for the page even in spread mode. State is a data
                // class, so distinctUntilChanged compares item, issue and search boxes by value
                // and skips rebinding when all three are equal.
                State(item, data.issue, loadedState.getSearchBoxes(pageItem))
            }
            .distinctUntilChanged()

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and each new view starts its own.
        state.onEach { state ->
            when (state.item) {
                is ReplicaPageItem -> binding.initSinglePageViews(state.item, state.searchBoxes)
                is ReplicaSpreadItem -> binding.initSpreadViews(state.item, state.searchBoxes)
                else -> throw IllegalArgumentException("Unsupported replica item: '${state.item}'")
            }

            // resetPadding reads the visibility and pageHeight of the page views that were just
            // initialised above.
            binding.setupZoomView(state.item, state.sourceIssue)
            binding.resetPadding()
            binding.setArticleBoxesVisible(false)

            when (state.item) {
                is ReplicaPageItem -> {
                    // In both branches every fetched media object is passed to both page views
                    // through the same callback.
                    IssueDownloadService.downloadReplicaPage(
                        state.sourceIssue,
                        state.item.page,
                        false
                    ) { media ->
                        binding.leftImageView.onMediaFetched(media)
                        binding.rightImageView.onMediaFetched(media)
                    }
                }

                is ReplicaSpreadItem -> {
                    IssueDownloadService.downloadReplicaSpread(
                        state.sourceIssue,
                        state.item.spread,
                        false
                    ) { media ->
                        binding.leftImageView.onMediaFetched(media)
                        binding.rightImageView.onMediaFetched(media)
                    }
                }

                else -> throw IllegalArgumentException("Unsupported replica item: '${state.item}'")
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Page views are hidden from the user at once on pause; onResume shows them again after a
     * short delay.
     */
    override fun onPause() {
        super.onPause()
        pagesVisibleToUser(false)
    }

    override fun onResume() {
        super.onResume()
        // Every time the fragment comes to the foreground default value of hasClickedBox to "false".
        hasClickedBox = false
        pagesVisibleToUser(true)
    }

    override fun onStop() {
        super.onStop()
        val binding = viewBinding ?: return

        binding.setArticleBoxesVisible(false)

        // if zoomed in, then zoom out by calling ZoomView.setZoomScale function
        val minScale = binding.zoomView.currentState.minScale
        // Zooms back out on stop, so the page returns at its minimum scale; the point (0, 0) is
        // passed as the zoom focus.
        if (binding.zoomView.zoomScale != minScale) {
            binding.zoomView.setZoomScale(minScale, Point(0.0, 0.0))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With a view, its live zoom state replaces savedZoomState; without one, the previously
        // restored state is saved again so it is not lost while the fragment has no view.
        viewBinding?.let { binding ->
            savedZoomState = binding.zoomView.currentState
        }
        // STATE_SCROLL_POS uses the same string as ARG_SCROLL_POS but is written to the
        // saved-state bundle, not to the arguments.
        outState.putSerializable(STATE_SCROLL_POS, scrollPosition)
        outState.putParcelable(STATE_ZOOM, savedZoomState)
        outState.putBoolean(STATE_SEARCH_BOXES_SHOWN, hasSearchBoxesBeenShown)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Page views are destroyed and the listeners removed before the binding is dropped,
        // because those listeners capture this binding's views.
        val binding = viewBinding
        if (binding != null) {
            binding.setArticleBoxesVisible(false)
            binding.leftImageView.destroy()
            binding.rightImageView.destroy()
            System.gc()
            binding.clearZoomViewListeners()
        }

        viewBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        callback = null
    }

    /**
     * A single page goes to the left view and the right view gets a null page.
     */
    private fun FragmentReplicaSpreadBinding.initSinglePageViews(item: ReplicaPageItem, searchBoxes: ReplicaSearchBoxes?) {
        initPageView(item.page, null, item.issueId, searchBoxes)
    }

    private fun FragmentReplicaSpreadBinding.initSpreadViews(item: ReplicaSpreadItem, searchBoxes: ReplicaSearchBoxes?) {
        val spread = item.spread
        initPageView(spread.leftPage, spread.rightPage, item.issueId, searchBoxes)
    }

    private fun FragmentReplicaSpreadBinding.initPageView(leftPage: ReplicaPage?, rightPage: ReplicaPage?, issueId: IssueIdentifier, searchBoxes: ReplicaSearchBoxes?) {
        leftImageView.initPageView(root, leftImageProgress, leftPage, issueId, searchBoxes)
        rightImageView.initPageView(root, rightImageProgress, rightPage, issueId, searchBoxes)
    }

    private fun ReplicaPageView.initPageView(rootView: MagicLayout, loadingView: ProgressBar, page: ReplicaPage?, issueId: IssueIdentifier, searchBoxes: ReplicaSearchBoxes?) {
        // Only the first page view that yields a non-empty list gets search boxes; left is
        // initialised before right and the flag persists, so later rebinds and recreated fragments
        // pass an empty list.
        val searchBoxesList = if (!hasSearchBoxesBeenShown) {
            page.extractSearchBoxes(searchBoxes).also { list ->
                // Shown only on the first page if exists
                if (list.isNotEmpty()) hasSearchBoxesBeenShown = true
            }
        } else {
            emptyList()
        }

        // The replica layout comes from the callback and is null when no callback is set.
        init(
            issueId,
            callback?.getReplicaLayout(),
            rootView,
            page,
            searchBoxesList,
            page?.imageMedia,
            loadingView,
        )
    }

    /**
     * Returns the search boxes only when this page's number equals the page number they belong to;
     * a null page, such as the absent right page of a single-page item, or null boxes give an
     * empty list.
     */
    private fun ReplicaPage?.extractSearchBoxes(searchBoxes: ReplicaSearchBoxes?): List<ReplicaPageBox> {
        if (this == null || searchBoxes == null) return emptyList()

        if (searchBoxes.pageNumber == pageNumber) {
            return searchBoxes.searchBoxes
        }

        return emptyList()
    }

    private fun FragmentReplicaSpreadBinding.setArticleBoxesVisible(visible: Boolean) {
        leftImageView.setArticleBoxesVisible(visible)
        rightImageView.setArticleBoxesVisible(visible)
    }

    private fun FragmentReplicaSpreadBinding.resetPadding() {
        // With one page view gone neither view is padded. With two, the gap scales with the taller
        // page: a pageHeight of 2000 gives 2000 × 0.00075 = 1.5, rounded up to 2, so the left page
        // gets 2 px of right padding and the right page 2 px of left padding. A negative height
        // counts as 0 and gives no padding.
        if (leftImageView.visibility == View.GONE || rightImageView.visibility == View.GONE) {
            leftImageView.setPadding(0, 0, 0, 0)
            rightImageView.setPadding(0, 0, 0, 0)
        } else {
            val pages = listOf(leftImageView, rightImageView)
            val maxPageHeight = pages.maxOf { it.pageHeight }.coerceAtLeast(0)
            val scaleFactor = maxPageHeight * 0.00075
            val pagePad = ceil(scaleFactor * 1.0).toInt()

            leftImageView.setPadding(0, 0, pagePad, 0)
            rightImageView.setPadding(pagePad, 0, 0, 0)
        }
    }

    private fun pagesVisibleToUser(
        visibleToUser: Boolean
    ) {
        val binding = viewBinding ?: return
        setVisibleToUser(binding.leftImageView, visibleToUser)
        setVisibleToUser(binding.rightImageView, visibleToUser)
    }

    /**
     * Showing is posted 100 ms later on the page view, while hiding happens immediately; a null
     * view is ignored.
     */
    private fun setVisibleToUser(
        pageView: ReplicaPageView?,
        visibleToUser: Boolean
    ) {
        if (pageView == null) return
        if (visibleToUser) {
            pageView.postDelayed(100L) { pageView.setVisibleToUser(true) }
        } else {
            pageView.setVisibleToUser(false)
        }
    }

    /**
     * Ends the pager's fake drag only when one is running; a null pager is ignored.
     */
    private fun endFakeDrag(viewPager: ViewPager2?) {
        if (viewPager != null && viewPager.isFakeDragging) {
            viewPager.endFakeDrag()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun FragmentReplicaSpreadBinding.setupZoomView(item: ReplicaItem, sourceIssue: Issue) {
        // Listeners from a previous emission are removed first, so repeated state emissions do not
        // stack listeners on the same zoom view.
        clearZoomViewListeners()

        // The page count decides whether the measured ratio is halved.
        zoomView.setMeasureAdapter(createZoomViewMeasureAdapter(pageCount = getPageCount(item)))

        val scrollListener = createZoomViewOnScrollListener()
        zoomViewOnScrollListener = scrollListener
        zoomView.addOnScrollListener(scrollListener)

        zoomView.setOnOverscrollListener(createZoomViewOnOverscrollListener())
        zoomView.setOnZoomListener(createZoomViewOnZoomListener())

        // The dispatcher is read from the callback at setup time; if no callback is set yet, this
        // listener registers no double-click handling.
        val attachStateChangeListener = createZoomViewOnAttachStateChangeListener(
            item = item,
            sourceIssue =  sourceIssue,
            touchEventDispatcher = callback?.getTouchEventDispatcher()
        )
        zoomViewOnAttachStateChangeListener = attachStateChangeListener
        zoomView.addOnAttachStateChangeListener(attachStateChangeListener)

        // Unchanged bounds are ignored; otherwise a LEFT or RIGHT side is reapplied, since
        // scrollToLeft and scrollToRight read the current scrollBounds.
        val layoutChangeListener = OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) return@OnLayoutChangeListener
            when (scrollPosition) {
                ScrollPos.LEFT -> scrollToLeft()
                ScrollPos.RIGHT -> scrollToRight()
                else -> {}
            }
        }
        zoomViewOnLayoutChangeListener = layoutChangeListener
        zoomView.addOnLayoutChangeListener(layoutChangeListener)

        // Only ACTION_DOWN is examined; every other event is passed on.
        zoomView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                callback?.getViewPager()?.apply {
                    // Stop an ongoing page scroll when the user touches the page
                    if (scrollState != ViewPager2.SCROLL_STATE_IDLE) {
                        // Inside apply, the no-argument endFakeDrag is ViewPager2's own member,
                        // not the fragment's helper.
                        if (!isFakeDragging) beginFakeDrag()
                        endFakeDrag()
                    }

                    // Reported as handled whenever the callback supplies a pager, whether or not
                    // it was scrolling.
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Measures the child unconstrained to get its natural size, then scales it uniformly to fit
     * the zoom view's size minus padding. A natural 800×600 child with one page has ratio 800/600
     * ≈ 1.33; with two pages the ratio becomes ≈ 0.67. If ViewUtils.fit then returns height 900,
     * changeFactor is 900/600 = 1.5 and the child is set to 1200×900, keeping its own aspect.
     */
    private fun createZoomViewMeasureAdapter(pageCount: Int) = PrenlyScrollView.MeasureAdapter { zoomView, child, widthMeasureSpec, heightMeasureSpec, outSize ->
        // First measure the child freely...
        zoomView.measureChild(
            child, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val childFreeWidth = child.measuredWidth
        val childFreeHeight = child.measuredHeight
        // A child that measures zero in either direction falls back to a fixed 2:3 width-to-height
        // ratio, without halving.
        val childFreeRatio = if (childFreeWidth == 0 || childFreeHeight == 0) {
            2.0 / 3.0
        } else {
            (childFreeWidth / childFreeHeight.toDouble()).run {
                // Halve the ratio when more than one page is shown
                if (pageCount > 1) this * 0.5
                else this
            }
        }

        val availableWidth = View.MeasureSpec.getSize(widthMeasureSpec) -
            (zoomView.paddingLeft + zoomView.paddingRight)
        val availableHeight = View.MeasureSpec.getSize(heightMeasureSpec) -
            (zoomView.paddingTop + zoomView.paddingBottom)
        // ... then we can use the childFreeRatio to fit the width of the child
        // to the available space...
        val fitDimen = ViewUtils.fit(availableWidth, availableHeight, childFreeRatio)
        // ... finally we calculate the factor of the change, with which we need to
        // re-size the child.
        val changeFactor = fitDimen.height.toDouble() / childFreeHeight.toDouble()
        // Both sides use the same factor, and toInt truncates, so fractions of a pixel are
        // dropped.
        val width = (childFreeWidth * changeFactor).toInt()
        val height = (childFreeHeight * changeFactor).toInt()

        outSize.set(width, height)
    }

    /**
     * During a scroll, visible page views are redrawn at the new position and the root is relaid
     * out; once the scroll ends, media is loaded.
     */
    private fun FragmentReplicaSpreadBinding.createZoomViewOnScrollListener() = object : PrenlyScrollView.OnScrollListener {
        override fun onScrollStart(scrollPosInfo: ScrollTracker.ScrollPosInfo) {}

        override fun onScroll(scrollPosInfo: ScrollTracker.ScrollPosInfo) {
            // Make sure each of the textviews update their onscreen coordinates
            if (leftImageView.visibility == View.VISIBLE) {
                leftImageView.invalidate()
            }
            if (rightImageView.visibility == View.VISIBLE) {
                rightImageView.invalidate()
            }

            root.requestLayout()
        }

        override fun onScrollEnd(scrollPosInfo: ScrollTracker.ScrollPosInfo) {
            if (leftImageView.visibility == View.VISIBLE) {
                // Load in the bitmaps that makes sense based on the current Zoom
                leftImageView.loadMedia()
            }
            if (rightImageView.visibility == View.VISIBLE) {
                rightImageView.loadMedia()
            }
        }

        // A horizontal fling over the speed limit turns the pager, but only from the fragment
        // whose pageIndex equals the pager's current item: a negative speedX requests the next
        // item and a positive one the previous item.
        override fun onScrollSpeedLimitExceededX(speedX: Double) {
            callback?.getViewPager()?.apply {
                if (currentItem != pageIndex) return@apply

                if (speedX < 0) {
                    setCurrentItem(currentItem + 1)
                    setCurrentItem(currentItem)
                } else {
                    setCurrentItem(currentItem - 1)
                    setCurrentItem(currentItem)
                }
            }
        }
        override fun onScrollSpeedLimitExceededY(speedY: Double) {}
    }

    /**
     * Double-click handling is registered with the dispatcher only while the zoom view is
     * attached, and removed on detach.
     */
    private fun FragmentReplicaSpreadBinding.createZoomViewOnAttachStateChangeListener(item: ReplicaItem, sourceIssue: Issue, touchEventDispatcher: TouchEventDispatcher?) = object : OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            touchEventDispatcher?.addClickListener(
                zoomView,
                createDoubleClickListener(item, sourceIssue)
            )

            // Saved zoom is applied only to spreads and only once; single pages keep their default
            // zoom, and clearing the field stops a later attach from restoring it again.
            val zoomVs = savedZoomState
            if (zoomVs != null && item !is ReplicaPageItem) {
                zoomView.currentState = zoomVs
                savedZoomState = null
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            touchEventDispatcher?.removeClickListener(zoomView)
        }
    }

    /**
     * Zoom callbacks relayout the root and redraw visible page views during the gesture, then load
     * media for the new scale when it ends.
     */
    private fun FragmentReplicaSpreadBinding.createZoomViewOnZoomListener() = object : ZoomView.OnZoomListener {
        override fun onZoomStart(scale: Double) {
            root.requestLayout()

            // Make sure each of the textviews update their onscreen coordinates
            if (leftImageView.visibility == View.VISIBLE) {
                leftImageView.invalidate()
            }
            if (rightImageView.visibility == View.VISIBLE) {
                rightImageView.invalidate()
            }
        }

        override fun onZoom(scale: Double) {
            root.requestLayout()

            if (leftImageView.visibility == View.VISIBLE) {
                leftImageView.invalidate()
            }
            if (rightImageView.visibility == View.VISIBLE) {
                rightImageView.invalidate()
            }
        }

        override fun onZoomEnd(scale: Double) {
            // zoomedOnce becomes true the first time a zoom ends above scale 2.0, and nothing here
            // sets it back.
            if (scale > 2.0 && !zoomedOnce) {
                zoomedOnce = true
            }

            if (leftImageView.visibility == View.VISIBLE) {
                leftImageView.loadMedia()
            }

            if (rightImageView.visibility == View.VISIBLE) {
                rightImageView.loadMedia()
            }

            root.requestLayout()
        }
    }

    /**
     * Tracks one horizontal overscroll gesture: overscrollStarted marks its first callback and
     * prevOverscroll holds the last raw value, so only the change since the previous callback is
     * forwarded to the pager.
     */
    private fun FragmentReplicaSpreadBinding.createZoomViewOnOverscrollListener() = object : PrenlyScrollView.OnOverscrollListener {
        private var overscrollStarted = false
        private var prevOverscroll = 0.0

        override fun onOverscrollX(overscrollInfo: PrenlyScrollView.OverscrollInfo) {
            val viewPager = callback?.getViewPager() ?: return
            // Overscroll while the zoom view is not being dragged ends any fake drag instead of
            // moving the pager.
            if (!zoomView.isDragging) {
                endFakeDrag(viewPager)
                return
            }

            // Pass the horizontal overscroll on to the view pager as a fake drag
            val newOverscroll = overscrollInfo.rawOverscroll
            // The first callback forwards the whole raw value and later ones only the difference,
            // so raw values 30 then 45 give deltas 30 and 15.
            val delta = if (overscrollStarted) {
                newOverscroll - prevOverscroll
            } else {
                overscrollStarted = true
                newOverscroll
            }

            // A pager without an adapter counts as having zero items.
            val itemCount = viewPager.adapter?.itemCount ?: 0
            // A positive delta on the first item, or a negative delta once currentItem reaches
            // the last item, is not forwarded; the fake drag ends and prevOverscroll resets to 0, so
            // while the gesture continues the next delta is the full raw value.
            if (delta < 0 && viewPager.currentItem >= itemCount - 1 || delta > 0 && viewPager.currentItem == 0) {
                endFakeDrag(viewPager)
                prevOverscroll = 0.0
                return
            }
            prevOverscroll = newOverscroll

            // Errors from starting or moving the fake drag are logged rather than thrown.
            try {
                if (!viewPager.isFakeDragging) viewPager.beginFakeDrag()
                viewPager.fakeDragBy(delta.toFloat())
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        // Resets the gesture, so the next overscroll starts again from its full raw value, and
        // ends any fake drag.
        override fun onOverscrollXEnd() {
            overscrollStarted = false
            endFakeDrag(callback?.getViewPager())
        }

        override fun onOverscrollY(overscrollInfo: PrenlyScrollView.OverscrollInfo) {}
        override fun onOverscrollYEnd() {}
    }

    /**
     * Stores LEFT before anything else, so the side is kept even when there is no view and the
     * call throws, and the layout listener reapplies it after size changes; the scroll goes to
     * scrollBounds.right at the current vertical position.
     */
    fun scrollToLeft() {
        scrollPosition = ScrollPos.LEFT
        val binding = viewBinding ?: throw IllegalStateException("View is not created")
        val scrollBounds = binding.zoomView.scrollBounds

        val currentScrollPos = binding.zoomView.scrollPos
        binding.zoomView.setScrollPos(scrollBounds.right, currentScrollPos.y);
    }

    /**
     * Mirrors scrollToLeft, storing RIGHT and scrolling to scrollBounds.left.
     */
    fun scrollToRight() {
        scrollPosition = ScrollPos.RIGHT
        val binding = viewBinding ?: throw IllegalStateException("View is not created")
        val scrollBounds = binding.zoomView.scrollBounds

        val currentScrollPos = binding.zoomView.scrollPos
        binding.zoomView.setScrollPos(scrollBounds.left, currentScrollPos.y);
    }

    /**
     * A spread reports its own page count, so a spread with a single page measures and zooms like
     * a single page item.
     */
    private fun getPageCount(item: ReplicaItem): Int = when (item) {
        is ReplicaPageItem -> 1
        is ReplicaSpreadItem -> item.spread.pageCount
        else -> throw IllegalArgumentException("Unsupported replica item: '$item'")
    }

    /**
     * Undoes every registration that setupZoomView makes, so it can run before each setup and
     * again when the view is destroyed.
     */
    private fun FragmentReplicaSpreadBinding.clearZoomViewListeners() {
        zoomView.setMeasureAdapter(null)
        zoomView.removeOnScrollListener(zoomViewOnScrollListener)
        zoomView.setOnOverscrollListener(null)
        zoomView.setOnZoomListener(null)
        zoomView.removeOnAttachStateChangeListener(zoomViewOnAttachStateChangeListener)
        zoomView.removeOnLayoutChangeListener(zoomViewOnLayoutChangeListener)
        zoomView.setOnTouchListener(null)
        zoomViewOnScrollListener = null
        zoomViewOnAttachStateChangeListener = null
        zoomViewOnLayoutChangeListener = null
    }

    /**
     * A single tap opens the tapped box's link or article; a double tap switches between the
     * minimum scale and half the maximum scale.
     */
    private fun FragmentReplicaSpreadBinding.createDoubleClickListener(item: ReplicaItem, sourceIssue: Issue) = object : DoubleClickListener() {
        override fun onSingleClick(v: View, x: Float, y: Float) {
            val leftImageViewBox = leftImageView.getBoxAt(leftImageView.toPageCoords(zoomView, x.toDouble(), y.toDouble()))
            val rightImageViewBox = rightImageView.getBoxAt(rightImageView.toPageCoords(zoomView, x.toDouble(), y.toDouble()))

            // A tap that misses every box flashes all boxes on both pages.
            if (leftImageViewBox == null && rightImageViewBox == null) {
                leftImageView.flashAllBoxViews()
                rightImageView.flashAllBoxViews()
                return
            }
            // Only the first box tap per resume is acted on, and onResume clears the flag; if both
            // pages report a box, the left page wins.
            if (hasClickedBox) return

            hasClickedBox = true
            if (leftImageViewBox != null) {
                boxTapped(leftImageViewBox, sourceIssue, leftImageView.pageNr)
                leftImageView.flashBoxesRelatedToBox(leftImageViewBox)
            } else {
                boxTapped(rightImageViewBox, sourceIssue, rightImageView.pageNr)
                rightImageView.flashBoxesRelatedToBox(rightImageViewBox)
            }
        }

        override fun onDoubleClick(v: View, x: Float, y: Float) {
            // Calculate the point we should use to zoom in around in the current zoomView
            zoomView.setOverscrollEnabled(false)
            // At the minimum scale the target becomes half the maximum, so a maxScale of 6 gives
            // 3; at any other scale the target stays minScale, which zooms fully out.
            var zoomScale = zoomView.currentState.minScale
            val isZoomedOut = zoomView.zoomScale == zoomScale
            val isZoomedIn = !isZoomedOut
            if (isZoomedOut) {
                // Zoom in to half of the maximum scale
                zoomScale = zoomView.currentState.maxScale / 2.0
            }
            // getZoomPoint returns the scroll position to apply with the new scale, clamped
            // horizontally.
            val zoomPoint = getZoomPoint(x, y, zoomScale, isZoomedIn)

            zoomView.setZoomScale(zoomScale, zoomPoint)
        }

        // A null box and box types other than Url and Article are ignored.
        private fun boxTapped(replicaBox: ReplicaPageBox?, sourceIssue: Issue, pageNr: Int) {
            when (val boxType = replicaBox?.type) {
                is ReplicaPageBoxType.Url -> {
                    urlBoxTapped(boxType, pageNr, sourceIssue)
                }
                is ReplicaPageBoxType.Article -> {
                    articleBoxTapped(boxType, sourceIssue)
                }
                else -> {}
            }
        }

        private fun urlBoxTapped(urlData: ReplicaPageBoxType.Url, pageNr: Int, issue: Issue) {
            val urlString = urlData.url
            try {
                // Analytics are sent only for URLs that pass isUrlValidForBrowser, but opening is
                // attempted for any URL while the fragment has a context; any exception is logged.
                if (isUrlValidForBrowser(urlString)) {
                    Analytics.sendExternalUrlOpen(urlString)
                    Analytics.sendReplicaBoxLinkClick(issue, pageNr, urlData.url, urlData.id)
                }
                context?.let { context ->
                    context.openAppOrBrowser(Uri.parse(urlString))
                }
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to open url %s", urlString)
            }
        }

        // An articleId of -1 opens nothing.
        private fun articleBoxTapped(articleData: ReplicaPageBoxType.Article, sourceIssue: Issue) {
            if (articleData.articleId != -1) callback?.onArticleClick(
                sourceIssue.identifier,
                articleData.articleId,
                articleData.subArticleId
            )
        }

        // Computes the scroll position for a double-tap zoom from the tap point mapped into the
        // page views. When zooming in, the tapped point is scaled by the target scale relative to
        // a reference position on its page; when zooming out, y goes to 0 and x to the view centre
        // or 0, depending on the layout. The x result is then clamped to ±maxX, which depends on
        // scale, page widths, padding and whether the zoom view is wider than tall.
        private fun getZoomPoint(x: Float, y: Float, scale: Double, isZoomedIn: Boolean): Point {
            val rightPageCoords = rightImageView.toPageCoords(zoomView, x.toDouble(), y.toDouble())
            val currentWidth = zoomView.measuredWidth
            val currentHeight = zoomView.measuredHeight

            val leftImageViewWidth = leftImageView.width
            val rightImageViewWidth = rightImageView.width
            val previousPaddingWidth = zoomView.paddingLeft
            val nextPaddingWidth = zoomView.paddingRight

            val maxPageWidth = max(leftImageViewWidth, rightImageViewWidth)
            val maxPaddingWidth = max(previousPaddingWidth, nextPaddingWidth)

            val isWideImage = currentWidth > currentHeight
            // The centre of the zoom view in its parent's coordinates.
            val scrollToPoint = Point(
                (zoomView.x + currentWidth / 2).toDouble(),
                (zoomView.y + currentHeight / 2).toDouble(),
            )

            var newScrollXPos: Double
            val newScrollYPos: Double

            // Largest allowed horizontal scroll distance in either direction
            val maxX: Double

            if (getPageCount(item) == 2) {
                // On a two-page spread, a negative x in the right page's coordinates means the tap
                // lies left of the right page, so the left page's coordinates are used.
                if (rightPageCoords.x < 0) {
                    // Clicked left page
                    val leftPageCoords = leftImageView.toPageCoords(zoomView, x.toDouble(), y.toDouble())
                    // Zooming in around x = 100 on a 500 px wide left page at scale 3 gives -3 ×
                    // (100 - 500) = 1200 before clamping.
                    newScrollXPos = if (isZoomedIn) scrollToPoint.x else -scale * (leftPageCoords.x - leftImageViewWidth)
                    newScrollYPos = if (isZoomedIn) 0.0 else -scale * (leftPageCoords.y - scrollToPoint.y)
                } else {
                    // Clicked right page
                    val rightImageViewX = rightImageView.x
                    newScrollXPos = if (isZoomedIn) {
                        -(rightImageViewX - scrollToPoint.x)
                    } else {
                        -scale * (rightPageCoords.x + rightImageViewX - rightImageViewWidth)
                    }
                    newScrollYPos = if (isZoomedIn) 0.0 else -scale * (rightPageCoords.y - scrollToPoint.y)
                }

                // For a spread that is taller than wide, maxX grows with the scale and is reduced
                // by half the wider page's width.
                if (!isWideImage) {
                    maxX = (scale - 1) * (currentWidth - previousPaddingWidth) - maxPageWidth / 2.0
                } else {
                    // For a wide spread, overflowWidth is half the amount by which the two pages
                    // exceed the width inside the padding, and maxX never drops below 0.
                    val overflowWidth = ((leftImageViewWidth + rightImageViewWidth) - (currentWidth - previousPaddingWidth - nextPaddingWidth)) / 2.0
                    maxX = max(0.0, (scale - 1) * (maxPageWidth + maxPaddingWidth) - overflowWidth)

                    // When zooming out of a wide spread, scroll back to the center.
                    if (isZoomedIn) {
                        newScrollXPos = 0.0
                    }
                }
            } else {
                newScrollYPos = if (isZoomedIn) 0.0 else -scale * (rightPageCoords.y - scrollToPoint.y)
                if (isWideImage) {
                    newScrollXPos = if (isZoomedIn) 0.0 else -scale * (rightPageCoords.x - rightImageViewWidth / 2.0)
                    val halfPageWidth = rightImageViewWidth / 2.0
                    val maxScrWidth = halfPageWidth + maxPaddingWidth
                    // For a wide single page, each extra scale unit allows half a page plus
                    // padding, less the amount by which half the page exceeds half the view inside
                    // the padding, never below 0.
                    maxX = max(0.0, (scale - 1) * maxScrWidth - (halfPageWidth - (currentWidth / 2.0 - maxPaddingWidth)))
                } else {
                    newScrollXPos = if (isZoomedIn) 0.0 else -scale * (rightPageCoords.x - scrollToPoint.x)
                    // For a single page that is taller than wide, maxX is (scale - 1) times half
                    // the view width.
                    maxX = (scale - 1) * (currentWidth / 2.0)
                }
            }
            val minX = -maxX

            // At scale 2 on a 1000 px wide single page, maxX is 1 × 500 = 500, so a computed x of
            // -700 is clamped to -500.
            val scrollX: Double = min(maxX, max(newScrollXPos, minX))

            // Only x is clamped; y is returned as computed.
            return Point(scrollX, newScrollYPos)
        }
    }

    /**
     * Maps a point from zoomView coordinates into this page view's coordinates; x is negative when
     * the point lies left of the view.
     */
    private fun ReplicaPageView.toPageCoords(zoomView: ZoomView, x: Double, y: Double): Vector {
        val coords = floatArrayOf(x.toFloat(), y.toFloat())
        ViewUtils.toDescendantCoords(coords, zoomView, this)
        return Vector(coords[0].toDouble(), coords[1].toDouble())
    }

    /**
     * Compared by value in distinctUntilChanged, so every field takes part in deciding whether the
     * views rebind.
     */
    data class State(
        val item: ReplicaItem,
        val sourceIssue: Issue,
        val searchBoxes: ReplicaSearchBoxes? = null
    )

    /**
     * Returns SCROLL_POS_LEFT when the scroll x is at or right of the bounds' centre and
     * SCROLL_POS_RIGHT otherwise, never SCROLL_POS_CENTER; with a centre of 100, a scroll x of 100
     * gives LEFT. Throws if there is no view.
     */
    fun estimateCurrentScrollPos(): Int {
        val binding = viewBinding ?: throw IllegalStateException("View is not created")
        val zoomView = binding.zoomView

        // Calculate the difference between the scroll position and the center of the scroll bounds
        val scrollBounds: RectF = zoomView.scrollBounds
        val intermediateScrollX: Double = zoomView.scrollPos.x - scrollBounds.centerX().toDouble()

        return if (intermediateScrollX >= 0) {
            // scrollToLeft() scrolls to the right bound, so positions right of the center show the left page
            SCROLL_POS_LEFT
        } else {
            SCROLL_POS_RIGHT
        }
    }

    /**
     * Throws if there is no view.
     */
    fun invalidatePageViews() {
        val binding = viewBinding ?: throw IllegalStateException("View is not created")
        binding.leftImageView.invalidate()
        binding.rightImageView.invalidate()
    }

    enum class ScrollPos { CENTER, LEFT, RIGHT }

    /**
     * Host hooks: the layout handed to the page views, the dispatcher for click registration, the
     * pager for fake drags and page turns, and article navigation.
     */
    interface Callback {
        fun getReplicaLayout(): MagicLayout?
        fun getTouchEventDispatcher(): TouchEventDispatcher?
        fun getViewPager(): ViewPager2?
        fun onArticleClick(issueId: IssueIdentifier, articleId: Int, subArticleId: Int?)
    }

    companion object {
        private const val ARG_ISSUE_ID = "issue_id"
        private const val ARG_PAGE_ID = "page_id"
        private const val ARG_PAGE_INDEX = "page_index"
        private const val ARG_SCROLL_POS = "scroll_pos"

        private const val STATE_ZOOM = "zoom_state"
        private const val STATE_SCROLL_POS = "scroll_pos"
        private const val STATE_SEARCH_BOXES_SHOWN = "search_boxes_shown"

        private const val SCROLL_POS_CENTER = 100
        /**
         * The values returned by estimateCurrentScrollPos.
         */
        private const val SCROLL_POS_LEFT = 101
        private const val SCROLL_POS_RIGHT = 102

        private const val savedSinglePageMode = false

        /**
         * Index-based variant: pageIndex selects the item among the page-mode items.
         */
        fun newInstance(issueId: IssueIdentifier, pageIndex: Int, scrollPos: ScrollPos = ScrollPos.CENTER) = ReplicaSpreadFragment().apply {
            arguments = bundleOf(
                ARG_ISSUE_ID to issueId,
                ARG_PAGE_INDEX to pageIndex,
                ARG_SCROLL_POS to scrollPos
            )
        }

        /**
         * ID-based variant: pageIndex then defaults to 0, and the page ID picks the item when it
         * matches one.
         */
        fun newInstance(issueId: IssueIdentifier, pageId: Long, scrollPos: ScrollPos = ScrollPos.CENTER) = ReplicaSpreadFragment().apply {
            arguments = bundleOf(
                ARG_ISSUE_ID to issueId,
                ARG_PAGE_ID to pageId,
                ARG_SCROLL_POS to scrollPos
            )
        }
    }
}

/**
 * Uses the type-checked getSerializable on API 33 and later; older versions cast the untyped
 * result, which gives null when the stored value is not a T.
 */
@Suppress("DEPRECATION")
private inline fun <reified T : Serializable> Bundle.getSerializableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        getSerializable(key, T::class.java)
    } else {
        getSerializable(key) as? T
    }
