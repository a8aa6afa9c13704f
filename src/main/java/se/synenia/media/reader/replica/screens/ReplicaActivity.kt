/*
 * Runs a pager-based reader for an issue's pages or spreads. Intent extras become ViewModel
 * params, and the ViewModel's state flow drives either a loading view or the bound pager, toolbar
 * and navigation buttons. Its side-effect flow triggers screen launches, messages and finishing.
 * Pager callbacks, overview and article results, and taps are turned into ReplicaScreenAction
 * values sent back to the ViewModel, so the activity keeps no page position of its own beyond what
 * the pager shows. An event bus on the "replica" channel, registered in onCreate and dropped in
 * onDestroy, delivers download progress and error events that hide the progress bar or close the
 * screen, and an activity-scoped audio player ViewModel feeds a button and an expandable player
 * panel.
 */
package se.synenia.media.reader.replica.screens

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.IntentCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.ArticleReaderActivity
import se.synenia.media.reader.activity.BaseFragmentActivity
import se.synenia.media.reader.activity.ReaderModeDelegate
import se.synenia.media.reader.audio.AudioPlayerView
import se.synenia.media.reader.audio.AudioPlayerViewModel
import se.synenia.media.reader.base.generic.extension.handleKeyNavigation
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.databinding.ActivityReplicaBinding
import se.synenia.media.reader.databinding.DialogErrorBinding
import se.synenia.media.reader.event.IssueFetchFailedEvent
import se.synenia.media.reader.event.IssueProgressUpdateEvent
import se.synenia.media.reader.event.IssueUpdatedEvent
import se.synenia.media.reader.event.SubscriptionRequiredEvent
import se.synenia.media.reader.event.TrialPeriodExpiredEvent
import se.synenia.media.reader.event.error.CriticalErrorEvent
import se.synenia.media.reader.event.net.RequestFailedEvent
import se.synenia.media.reader.job.ShareSpreadJob
import se.synenia.media.reader.model.IssueProgressRecord
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler
import se.synenia.media.reader.replica.ReplicaSearchBoxes
import se.synenia.media.reader.replica.screens.state.ReplicaScreenAction
import se.synenia.media.reader.replica.screens.state.ReplicaScreenMode
import se.synenia.media.reader.replica.screens.state.ReplicaScreenSideEffect
import se.synenia.media.reader.replica.screens.state.ReplicaScreenState
import se.synenia.media.reader.replica.screens.state.ReplicaSubDestination
import se.synenia.media.reader.replica.screens.state.replicaScreenMode
import se.synenia.media.reader.reporting.Analytics
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewActivity
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.touch_dispatcher.DefaultReceiverFilter
import se.synenia.media.reader.touch_dispatcher.StandardAction
import se.synenia.media.reader.touch_dispatcher.TouchEventDispatcher
import se.synenia.media.reader.utils.ViewUtils
import se.synenia.media.reader.widget.MagicLayout
import se.synenia.prenly.domain.model.IssueIdentifier

class ReplicaActivity : BaseFragmentActivity(R.layout.activity_replica) {

    /**
     * Built by Koin with params read from the intent in createViewModelParams; the first access
     * throws IllegalStateException when either issue identifier extra is missing.
     */
    private val viewModel: ReplicaViewModel by viewModel { parametersOf(createViewModelParams()) }
    /**
     * Set once in onCreate from an activity-scoped ViewModelProvider and stays null before that.
     */
    private var audioPlayerViewModel: AudioPlayerViewModel? = null

    /**
     * Both launchers are registered as field initialisers, which meets the result API's rule that
     * registration happens before the activity reaches STARTED.
     */
    private val articleScreenLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleArticleResult(result)
    }
    private val overviewScreenLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleOverviewResult(result)
    }
    private var maxiPlayerDisplayed = false
    /**
     * Binds the first child of the content root, so it must not be read before the layout is
     * inflated; NONE mode uses no locking, which holds as long as only the main thread reads it.
     */
    internal val viewBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityReplicaBinding.bind(ActivityCompat.requireViewById<ViewGroup>(this, android.R.id.content).getChildAt(0)) }
    /**
     * Scroll-position chooser given to each spread fragment: a fragment left of the current item
     * opens scrolled to its right side, and one to the right opens at its left side. Example: with
     * current item 3, position 2 gives RIGHT and position 4 gives LEFT.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        ReplicaPagerAdapter(this) { pos ->
            val viewPagerPos = viewBinding.viewPager.currentItem
            when {
                pos < viewPagerPos -> ReplicaSpreadFragment.ScrollPos.RIGHT
                pos > viewPagerPos -> ReplicaSpreadFragment.ScrollPos.LEFT
                else -> when {
                    // Same position, figure out the best scroll pos from the current page
                    replicaScreenMode == ReplicaScreenMode.Page -> {
                        // For the current item in Page mode, an even page index selects RIGHT and
                        // an odd one LEFT, so index 6 gives RIGHT and index 7 gives LEFT. A
                        // missing Loaded state yields null and so LEFT, as does every other mode.
                        when (getLoadedState(viewModel)?.currentPageIndex()?.rem(2)) {
                            0 -> ReplicaSpreadFragment.ScrollPos.RIGHT
                            else -> ReplicaSpreadFragment.ScrollPos.LEFT
                        }
                    }
                    else -> ReplicaSpreadFragment.ScrollPos.LEFT
                }
            }
        }
    }
    /**
     * Relays pager events to the ViewModel, tagged with the current mode, and redraws spread pages
     * once a swipe settles.
     */
    private val onPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // Only the idle state is reported, so the ViewModel hears once per settled scroll
            // rather than at each dragging or settling step.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                viewModel.sendAction(ReplicaScreenAction.OnPageStateIdle(replicaScreenMode))
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // Zero offset pixels means the page at position is exactly aligned. The fragment is
            // redrawn only if it exists and still has a view, since a pager fragment may not be
            // created yet or may have lost its view.
            if (positionOffsetPixels == 0) {
                // Swipe stopped moving, redraw the page views
                getAdapterFragment(position)?.let { fragment ->
                    when (fragment) {
                        is ReplicaSpreadFragment ->  if (fragment.view != null) {
                            fragment.invalidatePageViews()
                        }
                    }
                }
            }
        }

        // Every selection, including those caused by setCurrentItem in showLoadedState, goes to
        // the ViewModel with the mode in force.
        override fun onPageSelected(position: Int) {
            viewModel.sendAction(ReplicaScreenAction.OnPageSelected(position, replicaScreenMode))
        }
    }
    private val readerModeDelegate = ReaderModeDelegate(this)

    /**
     * Slides the maxi player up from one full root height below its place while fading it in over
     * 500 ms; it is made visible first so the animation can be seen.
     */
    private fun animateAppear() {
        val fadeIn = ObjectAnimator.ofFloat(viewBinding.audioPlayerMaxi, "alpha", 0f, 1f)
        val translationY = ObjectAnimator.ofFloat(viewBinding.audioPlayerMaxi, "translationY", viewBinding.root.height.toFloat(), 0f)
        viewBinding.audioPlayerMaxi.visibility = View.VISIBLE
        val animSet = AnimatorSet()
        animSet.playTogether(fadeIn, translationY)
        animSet.duration = 500
        animSet.start()
    }

    /**
     * Mirror of animateAppear over the same 500 ms; only alpha and translationY change here, not
     * visibility.
     */
    private fun animateHide() {
        val fadeOut = ObjectAnimator.ofFloat(viewBinding.audioPlayerMaxi, "alpha", 1f, 0f)
        val translationY = ObjectAnimator.ofFloat(viewBinding.audioPlayerMaxi, "translationY", 0f, viewBinding.root.height.toFloat())
        val animSet = AnimatorSet()
        animSet.playTogether(fadeOut, translationY)
        animSet.duration = 500
        animSet.start()
    }

    @SuppressLint("ClickableViewAccessibility")
    private val onMagicLayoutTapListener = MagicLayoutTapListener(this)

    /**
     * The article reader's result is parsed by readerModeDelegate. A null id means there is
     * nothing to sync; otherwise the ViewModel moves to that article in the current mode.
     */
    private fun handleArticleResult(result: ActivityResult) {
        val articleId = readerModeDelegate.readOnArticleIdResult(1, result.resultCode, result.data)
        if (articleId != null) {
            viewModel.sendAction(ReplicaScreenAction.UpdateArticleId(articleId, replicaScreenMode))
        }
    }

    /**
     * Looks up the pager's fragment by the "f" plus item id tag that ViewPager2's
     * FragmentStateAdapter gives its fragments; null when that item's fragment has not been
     * created.
     */
    private fun getAdapterFragment(position: Int): Fragment? {
        return supportFragmentManager.findFragmentByTag("f${adapter.getItemId(position)}")
    }

    /**
     * Null whenever the state is Loading, so callers read null as "nothing to act on".
     */
    private fun getLoadedState(viewModel: ReplicaViewModel) = viewModel.state.value as? ReplicaScreenState.Loaded

    /**
     * After the ViewModel reports an article change, the spread holding the current page is
     * scrolled toward that page: an even page index scrolls right and an odd one scrolls left,
     * matching the adapter's choice. Nothing happens while loading or before the fragment has a
     * view.
     */
    private fun onArticleUpdated() {
        getLoadedState(viewModel)?.let { state ->
            val isFirstPage = state.currentPageIndex().rem(2) == 0
            val position = state.adapterPosition(replicaScreenMode)
            getAdapterFragment(position)?.let { fragment ->
                when(fragment) {
                    is ReplicaSpreadFragment -> if (fragment.view != null) {
                        if (isFirstPage) {
                            fragment.scrollToRight()
                        } else {
                            fragment.scrollToLeft()
                        }
                    }
                }
            }
        }
    }

    /**
     * Finishes the screen when an error event concerns the context issue or the displayed issue,
     * but only while the state is still Loading; once Loaded, such events are ignored here. It
     * runs in lifecycleScope, so the check happens on the main dispatcher.
     */
    private fun onCriticalEventBusEvent(eventIssueIdentifier: IssueIdentifier) {
        lifecycleScope.launch {
            when (viewModel.state.value) {
                is ReplicaScreenState.Loading -> when(eventIssueIdentifier) {
                    getContextIssueIdArg(this@ReplicaActivity), getIssueIdArg(this@ReplicaActivity) -> finish()
                }
                else -> {}
            }
        }
    }

    /**
     * Launched through articleScreenLauncher, so the reader's result comes back to
     * handleArticleResult.
     */
    private fun openArticle(contextIssueIdentifier: IssueIdentifier, issueIdentifier: IssueIdentifier, articleId: Int, subArticleId: Int? = null) {
        val articleIntent = ArticleReaderActivity.buildActivityIntent(this@ReplicaActivity, contextIssueIdentifier, issueIdentifier, articleId, subArticleId, false)
        articleScreenLauncher.launch(articleIntent)
    }

    /**
     * Handles the overview's pick, where an extra of -1 means absent. If the picked issue is
     * already among the loaded issues, an action is sent to the ViewModel. An issue not loaded
     * here restarts this screen for it and finishes this one.
     */
    private fun handleOverviewResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val resultIntent = result.data
            val resultState = getLoadedState(viewModel)
            if (resultState != null && resultIntent != null) {
                val spreadDestinationIssueId =
                    IntentCompat.getParcelableExtra(resultIntent, "IssueIdentifier", IssueIdentifier::class.java)
                val spreadDestinationId =
                    resultIntent.getIntExtra("spreadId", -1).takeIf { it != -1 }
                val pageDestinationId =
                    resultIntent.getIntExtra("pageId", -1).takeIf { it != -1 }
                val interstitialAdId =
                    resultIntent.getStringExtra("interstitialAd")
                if (spreadDestinationIssueId != null) {
                    if (resultState.data.issuesData[spreadDestinationIssueId] != null) {
                        // Precedence: an ad id with a page id shows the ad even when a spread id
                        // is also present. A spread id with a page id and no ad gives
                        // ShowReplicaSpread. Anything else, such as a page id alone, falls back to
                        // ShowReplicaIssue.
                        val action = if (interstitialAdId != null && pageDestinationId != null) {
                            ReplicaScreenAction.ShowInterstitialAd(spreadDestinationIssueId, interstitialAdId, pageDestinationId)
                        } else if (spreadDestinationId != null && pageDestinationId != null) {
                            ReplicaScreenAction.ShowReplicaSpread(spreadDestinationIssueId, spreadDestinationId, pageDestinationId)
                        } else {
                            ReplicaScreenAction.ShowReplicaIssue(spreadDestinationIssueId)
                        }
                        viewModel.sendAction(action)
                    } else {
                        // The relaunch keeps the same context issue and passes the spread and page
                        // ids through; an interstitial ad id is not carried over.
                        startActivity(startActivityIntent(this, getContextIssueIdArg(this), spreadDestinationIssueId, spreadDestinationId, pageDestinationId))
                        finish()
                    }
                }
            }
        }
    }

    /**
     * While loading, the button is hidden and its progress bar shown in its place. The tint still
     * follows buttonEnabled, so it is right once loading ends, and it is applied to the button's
     * current drawable with SRC_ATOP.
     */
    private fun setIssueNavigationButtonState(button: ImageView, progressBar: ProgressBar, buttonEnabled: Boolean, showLoading: Boolean) {
        button.isVisible = !showLoading
        button.drawable.apply {
            setTintMode(PorterDuff.Mode.SRC_ATOP)
            setTint(if (buttonEnabled) COLOR_BUTTON_ENABLED else COLOR_BUTTON_DISABLED)
        }
        progressBar.isVisible = showLoading
    }

    /**
     * Starts audio observation and then mirrors uiState into the views for as long as this
     * activity's lifecycle lets the LiveData deliver. Each maxi-player control is routed to the
     * matching ViewModel call.
     */
    private fun setupAudioPlayer(audioPlayerViewModel: AudioPlayerViewModel) {
        audioPlayerViewModel.startObservingAudioState()

        audioPlayerViewModel.uiState.observe(this) { uiModel -> onAudioPlayerModelChanged(uiModel) }

        viewBinding.audioPlayerButton.setOnClickListener {
            maxiPlayerDisplayed = true
            animateAppear()
        }
        viewBinding.audioPlayerMaxi.setAudioPlayerMaxiCloseClickListener { animateHide() }
        viewBinding.audioPlayerMaxi.setOnControlButtonClickListener { audioPlayerViewModel.controlButtonClicked() }
        viewBinding.audioPlayerMaxi.setOnSkipBackClicked { audioPlayerViewModel.skipBackClicked() }
        viewBinding.audioPlayerMaxi.setOnSkipForwardClicked { audioPlayerViewModel.skipForwardClicked() }
        viewBinding.audioPlayerMaxi.setOnNextClicked { audioPlayerViewModel.onSkipToNextClicked() }
        viewBinding.audioPlayerMaxi.setOnPreviousClicked { audioPlayerViewModel.onSkipToPreviousClicked() }
        viewBinding.audioPlayerMaxi.setOnSeekToListener { positionMs -> audioPlayerViewModel.userChangedPosition(positionMs) }
        viewBinding.audioPlayerMaxi.setOnQueueItemSwipedToDismissListener { queueItemId -> audioPlayerViewModel.queueItemRemoved(queueItemId) }
        viewBinding.audioPlayerMaxi.setOnClearQueueItemsClickedListener { audioPlayerViewModel.queueCleared() }
        viewBinding.audioPlayerMaxi.setOnQueueItemClickedListener { queueItemId -> audioPlayerViewModel.playSelectedQueueItem(queueItemId) }
    }

    /**
     * The mini button shows only while the player state is active; the maxi panel receives the
     * full model whether it is shown or not.
     */
    private fun onAudioPlayerModelChanged(model: AudioPlayerView.AudioPlayerModel) {
        viewBinding.audioPlayerButton.isVisible = model.playerState.isActive

        viewBinding.audioPlayerMaxi.updatePlayerModel(model)
    }

    /**
     * Shares the spread that Spread mode currently holds, even when the screen is in another mode.
     * A spread with a non-negative first page number gets an indeterminate progress dialog while
     * ShareSpreadJob runs, dismissed by the success callback or by ShareFailureAction. Any other
     * non-null item, or a negative first page, gets an error dialog with only an OK button.
     */
    private fun shareSpread() {
        getLoadedState(viewModel)?.currentReplicaItem(ReplicaScreenMode.Spread)?.let { replicaItem ->
            val spread = (replicaItem as? ReplicaSpreadItem)?.spread
            if (spread != null && spread.firstPageNumber >= 0) {
                ProgressDialog(this).apply {
                    isIndeterminate = true
                    setMessage(getString(se.synenia.media.reader.base.R.string.retrieving_share_url))
                    show()
                }.also { dialog ->
                    ApiRequestHandler.postRequest(ShareSpreadJob(this, spread.id, { dialog.dismiss() }, ShareFailureAction(dialog)))
                }
            } else {
                DialogErrorBinding.inflate(layoutInflater).also { dialogBinding ->
                    dialogBinding.titleLabel.setText(se.synenia.media.reader.base.R.string.share_spread_error_title)
                    dialogBinding.messageLabel.setText(se.synenia.media.reader.base.R.string.share_spread_error_message)
                    AlertDialog.Builder(this)
                        .setView(dialogBinding.root)
                        .show()
                        .also { dialog ->
                            dialogBinding.okButton.setOnClickListener { dialog.dismiss() }
                            dialogBinding.cancelButton.visibility = View.GONE
                        }
                }
            }
        }
    }

    /**
     * Rebinds the whole loaded UI from one state and is called for each Loaded emission. The click
     * listeners capture this state, so they act on the latest state only because each emission
     * replaces them.
     */
    private fun showLoadedState(state: ReplicaScreenState.Loaded, mode: ReplicaScreenMode = replicaScreenMode) {
        viewBinding.replicaLayout.visibility = View.VISIBLE
        viewBinding.contentProgressBar.visibility = View.GONE
        viewBinding.replicaOverviewButton.setOnClickListener {
            // Read at click time from the state captured when the listener was bound. An
            // interstitial item opens the overview on that ad and page; anything else opens it at
            // the Spread-mode item's index, even in Page mode.
            val issueData = state.currentIssueData(mode)
            val spreadReplicaItem = state.currentReplicaItem(ReplicaScreenMode.Spread)
            val currentReplicaItem = state.currentReplicaItem(mode)
            if (currentReplicaItem is InterstitialItem) {
                val intent = ReplicaOverviewActivity.startActivityWithInterstitialAd(
                    this@ReplicaActivity,
                    state.data.contextIssueId,
                    issueData.issue.identifier,
                    currentReplicaItem.adToShowOnPage.id,
                    currentReplicaItem.pageNumber
                )
                overviewScreenLauncher.launch(intent)
            } else {
                val intent = ReplicaOverviewActivity.startActivityIntent(
                    this@ReplicaActivity,
                    state.data.contextIssueId,
                    issueData.issue.identifier,
                    spreadReplicaItem.index
                )
                overviewScreenLauncher.launch(intent)
            }
        }
        // The share button exists only when the state allows sharing in this mode, and its
        // listener is removed along with it.
        if (state.shareSpreadEnabled(mode)) {
            viewBinding.shareButton.visibility = View.VISIBLE
            viewBinding.shareButton.setOnClickListener { shareSpread() }
        } else {
            viewBinding.shareButton.setOnClickListener(null)
            viewBinding.shareButton.visibility = View.GONE
        }
        // Secondary reading mode sets the close button's padding on all four sides to the chevron
        // dimen.
        if (state.isSecondaryReadingMode(mode)) {
            resources.getDimensionPixelSize(R.dimen.close_button_chevron_padding).run {
                viewBinding.closeButton.setPadding(this, this, this, this)
            }
        }
        viewBinding.pagenumLabel.text = state.pageNumberLabel(resources, mode)
        val prevButtonEnabled = state.prevButtonEnabled(mode)
        val nextButtonEnabled = state.nextButtonEnabled(mode)
        // Each navigation button takes its enabled look and its loading indicator from the state
        // for this mode.
        setIssueNavigationButtonState(viewBinding.icReplicaPrev, viewBinding.prevReplicaProgress, prevButtonEnabled, state.prevLoadingVisible(mode))
        setIssueNavigationButtonState(viewBinding.icReplicaNext, viewBinding.nextReplicaProgress, nextButtonEnabled, state.nextLoadingVisible(mode))

        // Force a re-layout
        ViewUtils.enforeReLayout(viewBinding.pagenumLabel)

        // Force a re-layout
        viewBinding.replicaBrowseButton.requestLayout()

        viewBinding.replicaLayout.setOnTouchListener(onMagicLayoutTapListener)

        // An empty adapter marks a first fill, either at start or after showLoadingState cleared
        // it; that jump is made without smooth scrolling, while later position changes animate.
        val firstLaunch = adapter.itemCount == 0
        // The position is set in the submit callback, once the new items are in the adapter, and
        // it is skipped during a fake drag so the drag is not interrupted.
        adapter.submit(state.replicaItems(mode)) {
            if (viewBinding.viewPager.isFakeDragging.not()) {
                viewBinding.viewPager.setCurrentItem(state.adapterPosition(mode), !firstLaunch)
            }
        }
    }

    /**
     * Detaches the listeners that captured an old Loaded state and empties the adapter, so the
     * next Loaded state counts as a first launch.
     */
    private fun showLoadingState() {
        viewBinding.replicaOverviewButton.setOnClickListener(null)
        viewBinding.replicaLayout.setOnTouchListener(null)
        viewBinding.shareButton.setOnClickListener(null)
        viewBinding.replicaLayout.visibility = View.GONE
        viewBinding.contentProgressBar.visibility = View.VISIBLE

        adapter.submit(emptyList())
    }

    /**
     * Given to every ReplicaSpreadFragment, both restored and newly attached, through the hooks
     * set in onCreate. An article click opens only when a Loaded state is present, using its
     * context issue id.
     */
    private val replicaPageItemCallback = object : ReplicaSpreadFragment.Callback {
        override fun getReplicaLayout(): MagicLayout = viewBinding.replicaLayout
        override fun getTouchEventDispatcher(): TouchEventDispatcher = this@ReplicaActivity.touchEventDispatcher
        override fun getViewPager(): ViewPager2 = viewBinding.viewPager
        override fun onArticleClick(issueId: IssueIdentifier, articleId: Int, subArticleId: Int?) {
            getLoadedState(viewModel)
                ?.run { openArticle(data.contextIssueId, issueId, articleId, subArticleId) }
        }
    }

    /**
     * Touches are accepted by default. The close button, zoom view and overview button are set to
     * STEAL_FROM_PARENTS, and the next and previous page views to IGNORE. The same dispatcher goes
     * to the replica layout and, through the callback, to the spread fragments.
     */
    private val touchEventDispatcher by lazy(LazyThreadSafetyMode.NONE) {
        DefaultReceiverFilter(StandardAction.ACCEPT).run {
            actionForIds(StandardAction.STEAL_FROM_PARENTS, R.id.close_button, R.id.zoom_view, R.id.replica_overview_button)
            actionForIds(StandardAction.IGNORE, R.id.nextPageView, R.id.prevPageView)
            TouchEventDispatcher(this@ReplicaActivity, this)
        }
    }

    /**
     * Lazily fetched "replica" bus, first touched by the register call in onCreate, so the
     * unregister call in onDestroy works on the same instance.
     */
    private val eventBus by lazy (LazyThreadSafetyMode.NONE) { EventBus.get("replica") }

    /**
     * Moves the pager one item forward, then sets again the item the pager now reports.
     */
    internal fun turnNextPage() {
        viewBinding.viewPager.run { setCurrentItem(currentItem + 1); setCurrentItem(currentItem) }
    }

    internal fun turnPreviousPage() {
        viewBinding.viewPager.run { setCurrentItem(currentItem - 1); setCurrentItem(currentItem) }
    }

    /**
     * Only a record at 100 hides the progress bar; lower values leave its visibility unchanged.
     */
    private fun updateProgress(record: IssueProgressRecord) {
        if (record.progress == 100) {
            viewBinding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Each argument is read from the intent when the ViewModel is created. The two issue id
     * readers throw when their extra is absent, and the others give null.
     */
    private fun createViewModelParams(): ReplicaViewModel.Params {
        return ReplicaViewModel.Params(
            getContextIssueIdArg(this),
            getIssueIdArg(this),
            getSearchBoxesArg(this),
            getSpreadIdArg(this),
            getPageNumberArg(this),
            getDestinationArg(this),
        )
    }

    /**
     * Every finish, including the CloseScreen side effect and error events, first passes the
     * current article of the current mode to readerModeDelegate as the result, whenever a Loaded
     * state exists.
     */
    override fun finish() {
        getLoadedState(viewModel)?.also { state ->
            readerModeDelegate.setActivityResult(state.currentArticleId(replicaScreenMode))
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so bus events reach this activity for its whole
        // created life.
        eventBus.register(this)

        // Sync audio player view model with activity
        val audioPlayerViewModel = ViewModelProvider(this)[AudioPlayerViewModel::class.java]
        this.audioPlayerViewModel = audioPlayerViewModel

        // Restore using the correct reader mode, clear up the remaining fragments
        if (savedInstanceState != null && getLastReadModeState(savedInstanceState) != replicaScreenMode) {
            // A saved mode that differs from the current one, or that is absent from a non-null
            // bundle, means the restored pager fragments belong to the other mode. They are capped
            // at CREATED, and the transaction commits at once, before the adapter is set, so they
            // are not resumed.
            supportFragmentManager.run {
                beginTransaction().apply {
                    fragments.forEach { fragment ->
                        when (fragment) {
                            is ReplicaSpreadFragment,
                            is ReplicaAttachmentsFragment -> setMaxLifecycle(fragment, Lifecycle.State.CREATED)
                        }
                    }
                    commitNowAllowingStateLoss()
                }
            }
        }

        // The attach listener covers fragments added later. The loop covers fragments that
        // super.onCreate already restored, which were attached before the listener existed.
        supportFragmentManager.run {
            addFragmentOnAttachListener { _, fragment ->
                when (fragment) {
                    is ReplicaSpreadFragment -> fragment.callback = replicaPageItemCallback
                }
            }
            fragments.forEach { fragment ->
                if (fragment is ReplicaSpreadFragment) fragment.callback = replicaPageItemCallback
            }
        }

        viewBinding.replicaLayout.setTouchEventDispatcher(touchEventDispatcher)
        viewBinding.closeButton.setOnClickListener { onBackPressed() }
        // Keeps one item on each side of the current one alive.
        viewBinding.viewPager.offscreenPageLimit = 1
        // The callback is registered before the adapter is set.
        viewBinding.viewPager.registerOnPageChangeCallback(onPageChangeListener)
        viewBinding.viewPager.adapter = adapter

        // Each emission re-renders the whole screen, and the collection runs in lifecycleScope
        // until the activity is destroyed.
        viewModel.state.onEach { state ->
            when(state) {
                is ReplicaScreenState.Loading -> showLoadingState()
                is ReplicaScreenState.Loaded -> showLoadedState(state)
            }
        }.launchIn(lifecycleScope)

        // OpenOverview starts the overview at index 0, and ShowMessage shows a short Snackbar on
        // the root view.
        viewModel.sideEffect.onEach { effect ->
            when(effect) {
                is ReplicaScreenSideEffect.CloseScreen -> finish()
                is ReplicaScreenSideEffect.OnArticleUpdated -> onArticleUpdated()
                is ReplicaScreenSideEffect.OpenArticle -> openArticle(effect.contextIssueIdentifier, effect.issueIdentifier, effect.articleId)
                is ReplicaScreenSideEffect.OpenOverview -> overviewScreenLauncher.launch(ReplicaOverviewActivity.startActivityIntent(this, effect.contextIssueIdentifier, effect.issueIdentifier, 0))
                is ReplicaScreenSideEffect.ShowMessage -> Snackbar.make(viewBinding.root, effect.msg, Snackbar.LENGTH_SHORT).show()
                is ReplicaScreenSideEffect.SetProgressBarVisibility -> viewBinding.progressBar.isVisible = effect.visible
                is ReplicaScreenSideEffect.PublicationOpened -> Analytics.sendPublicationOpen(effect.issue)
            }
        }.launchIn(lifecycleScope)

        // Wired last, after the binding, pager and flows are set up.
        setupAudioPlayer(audioPlayerViewModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Counterpart of the register call in onCreate, made after super.onDestroy.
        eventBus.unregister(this)
    }

    /**
     * Critical errors are passed to onCriticalErrorEvent in a coroutine on lifecycleScope. Keep
     * stops each of these handlers from being removed or renamed by code shrinking.
     */
    @Keep
    override fun onEventMainThread(event: CriticalErrorEvent) {
        lifecycleScope.launch {
            onCriticalErrorEvent(event, this@ReplicaActivity)
        }
    }

    /**
     * Subscription, trial, fetch and request failures all reduce to the issue id check in
     * onCriticalEventBusEvent.
     */
    @Keep
    fun onEventMainThread(event: SubscriptionRequiredEvent): Unit = onCriticalEventBusEvent(event.mIssueIdentifier)

    @Keep
    fun onEventMainThread(event: TrialPeriodExpiredEvent): Unit = onCriticalEventBusEvent(event.mIssueIdentifier)

    @Keep
    fun onEventMainThread(event: IssueFetchFailedEvent): Unit = onCriticalEventBusEvent(event.mIssueIdentifier)

    @Keep
    override fun onEventMainThread(event: RequestFailedEvent): Unit = onCriticalEventBusEvent(event.identifier)

    @Keep
    fun onEventMainThread(event: IssueProgressUpdateEvent) {
        lifecycleScope.launch {
            val state = getLoadedState(viewModel) ?: return@launch
            if (event.mIssueIdentifier == state.currentIssueData(replicaScreenMode).issue.identifier) {
                event.mProgressRecord?.also(::updateProgress) ?: kotlin.run { viewBinding.progressBar.visibility = View.GONE }
            }
        }
    }

    @Keep
    override fun onEventMainThread(event: IssueUpdatedEvent) {
        lifecycleScope.launch {
            val state = getLoadedState(viewModel) ?: return@launch
            if (event.mIssueIdentifier == state.currentIssueData(replicaScreenMode).issue.identifier) {
                IssueInfoCache.get(event.mIssueIdentifier)?.also { info ->
                    if (info.isTextDownloaded && info.isMediaDownloaded) {
                        viewBinding.progressBar.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Pager key navigation takes priority, and keys it does not handle fall through to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent)
        = viewBinding.viewPager.handleKeyNavigation(keyCode, event) || super.onKeyDown(keyCode, event)

    /** The pager comes back at its item of the other orientation: it is set to the state's item of this one. */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        getLoadedState(viewModel)?.let { viewBinding.viewPager.setCurrentItem(it.adapterPosition(replicaScreenMode), false) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so a restore can tell whether the screen mode changed since the pager fragments
        // were created. The persistable variant calls this one too.
        outState.putSerializable(STATE_LAST_SCREEN_MODE, replicaScreenMode)
    }

    companion object {

        /**
         * hasExtra separates an absent spread id, which gives null, from a stored value.
         * Int.MIN_VALUE comes back only when the extra exists but is not an Int.
         */
        private fun getSpreadIdArg(activity: ReplicaActivity): Int? =
            if (activity.intent.hasExtra(ARG_SPREAD_ID)) {
                activity.intent.getIntExtra(ARG_SPREAD_ID, Int.MIN_VALUE)
            } else null

        /**
         * Same absent-versus-stored rule as the spread id, applied to the page number.
         */
        private fun getPageNumberArg(activity: ReplicaActivity): Int? =
            if (activity.intent.hasExtra(ARG_PAGE_NUMBER)) {
                activity.intent.getIntExtra(ARG_PAGE_NUMBER, Int.MIN_VALUE)
            } else null

        /**
         * Both optional Parcelable extras come back null when absent.
         */
        private fun getSearchBoxesArg(activity: ReplicaActivity): ReplicaSearchBoxes? =
            IntentCompat.getParcelableExtra(activity.intent, ARG_SEARCH_BOXES, ReplicaSearchBoxes::class.java)

        private fun getDestinationArg(activity: ReplicaActivity): ReplicaSubDestination? =
            IntentCompat.getParcelableExtra(activity.intent, ARG_DESTINATION, ReplicaSubDestination::class.java)

        /**
         * Required: throws IllegalStateException when missing, wherever it is called, including
         * onCriticalEventBusEvent and handleOverviewResult.
         */
        private fun getContextIssueIdArg(activity: ReplicaActivity) = IntentCompat.getParcelableExtra(activity.intent, ARG_CONTEXT_ISSUE_ID, IssueIdentifier::class.java)
        ?: throw IllegalStateException("Context issue ID should be provided")

        private fun getIssueIdArg(activity: ReplicaActivity) = IntentCompat.getParcelableExtra(activity.intent, ARG_ISSUE_ID, IssueIdentifier::class.java)
            ?: throw IllegalStateException("Issue ID should be provided")

        /**
         * API 33 and up use the typed getSerializable. Older versions cast instead, giving null
         * when the key is absent or holds another type.
         */
        private fun getLastReadModeState(bundle: Bundle): ReplicaScreenMode? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(STATE_LAST_SCREEN_MODE, ReplicaScreenMode::class.java)
            } else {
                @Suppress("DEPRECATION") bundle.getSerializable(STATE_LAST_SCREEN_MODE) as? ReplicaScreenMode
            }
        }

        private const val ARG_CONTEXT_ISSUE_ID = "context_issue_id"
        private const val ARG_ISSUE_ID = "issue_id"
        private const val ARG_SEARCH_BOXES = "search_boxes"
        private const val ARG_SPREAD_ID = "spread_id"
        private const val ARG_PAGE_NUMBER = "page_number"
        private const val ARG_DESTINATION = "destination"

        /**
         * Tint colours for enabled and disabled navigation buttons, stored as signed ARGB ints.
         */
        private const val COLOR_BUTTON_DISABLED = -0x1F1F20
        private const val COLOR_BUTTON_ENABLED = -0xCFCCC8

        /**
         * Bundle key written in onSaveInstanceState and read by getLastReadModeState.
         */
        private const val STATE_LAST_SCREEN_MODE = "replica_screen_mode"

        private const val TAG_ADS_DIALOG = "ads_dialog"

        /**
         * Each overload fills its missing arguments with null and ends in the six-argument form.
         */
        @JvmStatic
        fun startActivityIntent(context: Context, contextIssueIdentifier: IssueIdentifier): Intent =
            startActivityIntent(context, contextIssueIdentifier, contextIssueIdentifier, null, null, null)

        @JvmStatic
        fun startActivityIntent(context: Context, contextIssueIdentifier: IssueIdentifier, issueIdentifier: IssueIdentifier): Intent =
            startActivityIntent(context, contextIssueIdentifier, issueIdentifier, null, null, null)

        @JvmStatic
        fun startActivityIntent(context: Context, contextIssueIdentifier: IssueIdentifier, issueIdentifier: IssueIdentifier, spreadId: Int?): Intent =
            startActivityIntent(context, contextIssueIdentifier, issueIdentifier, spreadId, null, null)

        @JvmStatic
        fun startActivityIntent(context: Context, contextIssueIdentifier: IssueIdentifier, issueIdentifier: IssueIdentifier, spreadId: Int?, pageNumber: Int?): Intent =
            startActivityIntent(context, contextIssueIdentifier, issueIdentifier, spreadId, pageNumber, null)

        /**
         * A spread id or page number of -1 counts as absent, as does null. For example, spreadId
         * -1 with pageNumber 4 stores only the page number.
         */
        @JvmStatic
        fun startActivityIntent(
            context: Context,
            contextIssueIdentifier: IssueIdentifier,
            issueIdentifier: IssueIdentifier,
            spreadId: Int?,
            pageNumber: Int?,
            searchBoxes: ReplicaSearchBoxes?
        ): Intent = baseStartActivityIntent(context, contextIssueIdentifier, issueIdentifier, spreadId.takeIf { id -> id != -1 }, pageNumber.takeIf { id -> id != -1 }, searchBoxes)

        /**
         * Opens at a sub-destination with no spread, page or search boxes.
         */
        @JvmStatic
        fun startActivityWithDestinationIntent(
            context: Context,
            contextIssueIdentifier: IssueIdentifier,
            issueIdentifier: IssueIdentifier,
            destination: ReplicaSubDestination,
        ) = baseStartActivityIntent(context, contextIssueIdentifier, issueIdentifier, null, null, null, destination)

        /**
         * Both issue ids are always written. Each optional value becomes an extra only when
         * non-null, so the hasExtra and null checks in the readers see it as absent.
         */
        private fun baseStartActivityIntent(
            context: Context,
            contextIssueIdentifier: IssueIdentifier,
            issueIdentifier: IssueIdentifier,
            spreadId: Int? = null,
            pageNumber: Int? = null,
            searchBoxes: ReplicaSearchBoxes? = null,
            destination: ReplicaSubDestination? = null
        ): Intent {
            val intent = Intent(context, ReplicaActivity::class.java)
            intent.putExtra(ARG_CONTEXT_ISSUE_ID, contextIssueIdentifier)
            intent.putExtra(ARG_ISSUE_ID, issueIdentifier)
            if (spreadId != null) {
                intent.putExtra(ARG_SPREAD_ID, spreadId)
            }
            if (pageNumber != null) {
                intent.putExtra(ARG_PAGE_NUMBER, pageNumber)
            }
            if (searchBoxes != null) {
                intent.putExtra(ARG_SEARCH_BOXES, searchBoxes)
            }
            if (destination != null) {
                intent.putExtra(ARG_DESTINATION, destination)
            }
            return intent
        }
    }
}
