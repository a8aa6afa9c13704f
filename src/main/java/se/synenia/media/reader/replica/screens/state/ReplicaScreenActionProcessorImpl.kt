/*
 * Turns replica-screen actions into state changes and side effects on an Orbit container. Each
 * action sent to invoke runs in its own container intent and goes to a handler. Handlers read the
 * shared state through loadedValueOrNull and write it through reduceLoadedState, which leaves any
 * non-Loaded state untouched. Init sets Loading, downloads the context and opened issues, builds
 * page, spread and attachment items, resolves the starting positions and then publishes Loaded.
 * Later actions move the per-mode pager positions, fetch neighbouring issues in continuous mode,
 * send analytics and prioritise downloads, while a collector started at construction posts
 * PublicationOpened when the shown issue changes.
 */
package se.synenia.media.reader.replica.screens.state

import android.content.Context
import arrow.core.raise.Raise
import arrow.core.raise.either
import arrow.core.raise.nullable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.awaitFirstOrNull
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import se.synenia.media.reader.ads.AdsManager
import se.synenia.media.reader.base.R
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.replica.ReplicaSearchBoxes
import se.synenia.media.reader.replica.screens.InterstitialItem
import se.synenia.media.reader.replica.screens.ReplicaAttachmentItem
import se.synenia.media.reader.replica.screens.ReplicaItem
import se.synenia.media.reader.replica.screens.ReplicaPageItem
import se.synenia.media.reader.replica.screens.ReplicaSpreadItem
import se.synenia.media.reader.replica.screens.state.ReplicaScreenState.Loaded
import se.synenia.media.reader.replica.usecase.DownloadIssueUseCase
import se.synenia.media.reader.reporting.Analytics
import se.synenia.media.reader.reporting.Crashlytics
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.utils.IssueInfoUtil
import se.synenia.media.reader.utils.IssueTitleFinder
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.convertToReplicaPageBox
import se.synenia.media.reader.utils.isUrlValidForBrowser
import se.synenia.prenly.domain.advertising.model.TitleInterstitialAd
import se.synenia.prenly.domain.model.AppConfig
import se.synenia.prenly.domain.model.InsertIssue
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.ReplicaPage
import se.synenia.prenly.domain.model.ReplicaPageBoxTO
import se.synenia.prenly.domain.model.ReplicaSpread
import se.synenia.prenly.domain.model.archive.ReplicaPageBoxType
import timber.log.Timber
import unnamed.ConfigProvider
import unnamed.SupportLogger

/**
 * Koin builds a new instance on each request, with the container host passed in as a parameter;
 * the init block starts a collecting intent at once, so every instance adds its own
 * PublicationOpened collector.
 */
@Factory
class ReplicaScreenActionProcessorImpl(
    context: Context,
    @InjectedParam private val containerHost: ContainerHost<ReplicaScreenState, ReplicaScreenSideEffect>,
    private val adsManager: AdsManager,
    private val downloadIssue: DownloadIssueUseCase,
    private val configRepository: ConfigProvider,
    private val crashlytics: Crashlytics = Crashlytics,
) : ReplicaScreenActionProcessor {

  /**
   * Only the application context is kept; it serves the toast strings, the orientation in
   * page-open analytics and the screen mode read by the publication collector.
   */
  private val context: Context = context.applicationContext

  init {
    // This intent does not finish while the state flow is collected, so it stays alive for as long
    // as the container runs it.
    containerHost.intent {
      SimpleSyntax(this).sendPublicationOpenEvents()
    }
  }

  /**
   * Null for Loading or any other non-Loaded state; handlers bind it inside nullable blocks so
   * that they end silently when nothing is loaded.
   */
  private val SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>.loadedValueOrNull: ReplicaScreenState.Loaded?
    get() = state as? ReplicaScreenState.Loaded

  /**
   * Any exception from the ad stream, or a stream that completes without an item, yields null, so
   * the issue still opens without ads.
   */
  private suspend fun interstitialAds(issueTitleId: Int): TitleInterstitialAd? {
    return try {
      Timber.d("Loading the interstitial ads of title $issueTitleId")
      adsManager.interstitialAds(issueTitleId).awaitFirstOrNull()
    } catch (exception: Exception) {
      Timber.w(exception, "No interstitial ads for title $issueTitleId")
      null
    }
  }

  /**
   * Returns page-mode and spread-mode attachment lists built from the same buckets, placed after
   * the issue's own items in each mode.
   */
  private suspend fun collectInsertedIssues(
      contextIssue: Issue,
      currentIssueId: IssueIdentifier,
      pageItemsSize: Int,
      spreadItemsSize: Int,
  ): Pair<List<ReplicaAttachmentItem>, List<ReplicaAttachmentItem>> = withContext(Dispatchers.IO) {
    // Inserts belong to the context issue, so opening a different issue gives two empty lists.
    if (contextIssue.identifier == currentIssueId) {
      // The inserts follow the issue's own items, at most ATTACHMENTS_MAX_BUCKET_SIZE to an item.
      val buckets = contextIssue.insertIssues.chunked(ATTACHMENTS_MAX_BUCKET_SIZE)
      // Example: 10 inserts with 20 page items and 12 spread items give buckets of 4, 4 and 2; the
      // page items get 20, 21 and 22, the spread items 12, 13 and 14, and both get attachment
      // indexes 0, 1 and 2.
      Pair(
          buckets.mapIndexed { i, bucket -> ReplicaAttachmentItem(currentIssueId, pageItemsSize + i, i, bucket) },
          buckets.mapIndexed { i, bucket -> ReplicaAttachmentItem(currentIssueId, spreadItemsSize + i, i, bucket) },
      )
    } else {
      Pair(emptyList(), emptyList())
    }
  }

  /**
   * The page index runs across all spreads, so it is the issue-wide page number in reading order;
   * map runs in order inside flatMapIndexed, which keeps the counter consistent.
   */
  private suspend fun collectPages(
      issueId: IssueIdentifier,
      spreads: List<ReplicaSpread>,
  ): List<ReplicaPageItem> = withContext(Dispatchers.IO) {
    var pageIndex = 0
    // Example: spreads with 1, 2 and 2 pages give page indexes 0; 1, 2; 3, 4 with spread indexes
    // 0; 1, 1; 2, 2.
    spreads.flatMapIndexed { spreadIndex, spread ->
      spread.pages.map { page -> ReplicaPageItem(pageIndex++, issueId, spreadIndex, page, spread) }
    }
  }

  /**
   * Each spread lists the issue-wide page indexes it covers, using the same numbering as
   * collectPages, so spread-to-page lookups line up.
   */
  private suspend fun collectSpreads(
      issueId: IssueIdentifier,
      spreads: List<ReplicaSpread>,
  ): List<ReplicaSpreadItem> = withContext(Dispatchers.IO) {
    var firstPageIndex = 0
    // Example: spreads with 1, 2 and 2 pages get [0], [1, 2] and [3, 4].
    spreads.mapIndexed { spreadIndex, spread ->
      val pageIndexes = List(spread.pages.size) { firstPageIndex + it }
      firstPageIndex += spread.pages.size
      ReplicaSpreadItem(spreadIndex, issueId, pageIndexes, spread)
    }
  }

  /**
   * By default every mode starts at adapter position 0 with no previous position; Init falls back
   * to this when no page, spread or article gives a start.
   */
  private fun constructPositionData(
      f: (ReplicaScreenMode) -> ReplicaScreenPositionData = {
        ReplicaScreenPositionData(ReplicaScreenAdapterPos(0), null)
      },
  ): Map<ReplicaScreenMode, ReplicaScreenPositionData> = ReplicaScreenMode.entries
      .associateWith { mode -> f.invoke(mode) }

  /**
   * Converts the item selected in one mode into the adapter position of the same content in
   * another mode.
   */
  private fun getNewPosition(
      state: ReplicaScreenState.Loaded,
      mode: ReplicaScreenMode,
      initialReplicaItem: ReplicaItem,
      action: ReplicaScreenAction.OnPageSelected,
  ): ReplicaScreenAdapterPos = when (initialReplicaItem) {
    is ReplicaPageItem -> state.replicaItemAdapterPosition(
        mode,
        initialReplicaItem.issueId,
        initialReplicaItem.spreadIndex,
    )

    is ReplicaSpreadItem -> state.replicaItemAdapterPosition(
        mode,
        initialReplicaItem.issueId,
        initialReplicaItem.pageIndexes.first(),
    )

    is ReplicaAttachmentItem -> {
      // getValue requires the item's issue to be in issuesData, and first requires an attachment
      // with that index in this mode's list, so the item must come from the current state.
      val attachment = state.data.issuesData.getValue(initialReplicaItem.issueId)
          .attachments(mode)
          .first { it.attachmentIndex == initialReplicaItem.attachmentIndex }
      // Resolved against the mode being computed, whose list the attachment was found in.
      state.replicaItemAdapterPosition(mode, attachment)
    }

    is InterstitialItem -> state.initialReplicaPosition(mode, initialReplicaItem)
  }

  // Raises DownloadIssueUseCase.Error.Fail when any screen mode ends up without items.
  private fun Raise<DownloadIssueUseCase.Error>.initLoadedState(
      replicaScreenData: ReplicaScreenData,
      positions: Map<ReplicaScreenMode, ReplicaScreenPositionData>,
      initialPosition: Int?,
      replicaSearchBoxes: ReplicaSearchBoxes?,
      continuousModeEnabled: Boolean,
      forcePageChangedAnalytics: Boolean,
      appSharingEnabled: Boolean = Preferences.isSharingEnabled(),
  ): ReplicaScreenState.Loaded {
    // Built first so that replicaItems can be asked for every mode before the state is published.
    val loaded = ReplicaScreenState.Loaded(
        replicaScreenData,
        positions,
        initialPosition,
        replicaSearchBoxes,
        forcePageChangedAnalytics,
        appSharingEnabled,
        continuousModeEnabled,
    )
    // The loop stops at the first mode without items, because raise leaves the function, so later
    // modes are not checked.
    for (mode in ReplicaScreenMode.entries) {
      if (loaded.replicaItems(mode).isNotEmpty()) {
        continue
      }
      // One line per loaded issue, for example "`id`. Spreads count: 3. Pages count: 5", after the
      // heading that names the empty mode.
      val message = replicaScreenData.issuesData.values.joinToString(
          "\n",
          "Replica screen doesn't have any items for the `$mode` screen mode. Issues data:\n",
      ) {
        val identifier = it.issue.identifier
        val spreadsCount = it.issue.replicaSpreads.size
        val pagesCount = it.issue.replicaSpreads.sumOf { spread -> spread.pages.size }
        "`$identifier`. Spreads count: $spreadsCount. Pages count: $pagesCount"
      }
      Timber.e(message)
      // The exception is recorded before raising, because the raise ends the function and the
      // either block in Init only closes the screen.
      crashlytics.recordException(IllegalStateException(javaClass.name + ": " + message))
      // In Init this jumps to onLeft, so no Loaded state is reduced and the screen is closed.
      raise(DownloadIssueUseCase.Error.Fail)
    }
    return loaded
  }

  // For every screen mode, moves to the item's adapter position and keeps the old one as the previous position.
  private fun positionForPageItem(
      state: ReplicaScreenState.Loaded,
      item: ReplicaItem,
  ): Map<ReplicaScreenMode, ReplicaScreenPositionData> = ReplicaScreenMode.entries.associateWith { mode ->
    val position = when (mode) {
      // In page mode the item itself is located in the adapter.
      ReplicaScreenMode.Page -> state.replicaItemAdapterPosition(mode, item)
      // In spread mode a page item is swapped for its spread through spreadIndex, and an
      // attachment for the spread-mode attachment with the same index.
      ReplicaScreenMode.Spread -> when (item) {
        is InterstitialItem -> state.replicaItemAdapterPosition(mode, item)
        is ReplicaAttachmentItem -> state.replicaItemAdapterPosition(
            mode,
            state.data.issuesData.getValue(item.issueId).attachments(mode).first { it.attachmentIndex == item.attachmentIndex },
        )
        is ReplicaPageItem -> state.replicaItemAdapterPosition(
            mode,
            state.data.issuesData.getValue(item.issueId).spreadItems[item.spreadIndex],
        )

        is ReplicaSpreadItem -> state.replicaItemAdapterPosition(mode, item)
      }
    }
    val data = state.adapterPositionData(mode)
    // Example: data at 5 with previous 3; a new position 7 gives 7 with previous 5, while position
    // 5 keeps 5 with previous 3.
    if (position != data.position) {
      data.copy(position, data.position)
    } else {
      data
    }
  }

  // Applies the reducer only while the screen is in the loaded state
  private suspend fun SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>.reduceLoadedState(
      reduceLoaded: Loaded.(Loaded) -> ReplicaScreenState
  ) {
    reduce {
      // Any other state is returned as it is; for a Loaded state the reducer gets the same value
      // as receiver and as argument.
      val loaded = state as? ReplicaScreenState.Loaded ?: return@reduce state
      loaded.reduceLoaded(loaded)
    }
  }

  /**
   * On the JVM the member overload and the extension above both take the syntax and the lambda as
   * parameters, so they need distinct names to avoid a clash.
   */
  @JvmName("reduceLoadedStateOf")
  private suspend fun reduceLoadedState(
      syntax: SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>,
      reduceLoaded: Loaded.(Loaded) -> ReplicaScreenState,
  ) = syntax.reduceLoadedState(reduceLoaded)

  /**
   * Each action starts its own intent, so the FetchNext and FetchPrevious that page selection
   * sends through here run apart from the selection that asked for them.
   */
  override fun invoke(action: ReplicaScreenAction) {
    containerHost.intent {
      SimpleSyntax(this).run { when (action) {
        is ReplicaScreenAction.Init -> process(this, action)
        is ReplicaScreenAction.UpdateArticleId -> process(this, action)
        is ReplicaScreenAction.ShowReplicaSpread -> process(this, action)
        is ReplicaScreenAction.ShowReplicaIssue -> process(this, action)
        is ReplicaScreenAction.ShowInterstitialAd -> process(action)
        is ReplicaScreenAction.OnPageStateIdle -> process(action)
        is ReplicaScreenAction.OnPageSelected -> process(action)
        // FetchNext and FetchPrevious have no payload, so they are matched as values rather than
        // by type.
        ReplicaScreenAction.FetchNext -> processFetchNextIssue(this)
        ReplicaScreenAction.FetchPrevious -> processFetchPreviousIssue(this)
      } }
    }
  }

  private suspend fun process(
      syntax: SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>,
      action: ReplicaScreenAction.Init
  ) {
    // Loading is set first, so handlers that need Loaded do nothing while the download runs.
    syntax.reduce { ReplicaScreenState.Loading }

    // A failed download bind or the raise in initLoadedState leaves this block and lands in
    // onLeft.
    either {
      val contextIssue = downloadIssue(issueId = action.contextIssueIdentifier).bind()

      // When the opened issue is the context issue, the issue downloaded above is reused instead
      // of being downloaded again.
      val issue = if(action.contextIssueIdentifier == action.issueIdentifier){
        contextIssue
      }else{
        downloadIssue(
            issueId = action.issueIdentifier,
            currentIssueId = action.contextIssueIdentifier
        ).bind()
      }

      // A missing app config counts as non-continuous.
      val isWholeIssueLoaded = configRepository.getAppConfig()?.collectiveWorkMode == AppConfig.CollectiveWorkMode.Continuous

      var pageItems = collectPages(issue.identifier, issue.replicaSpreads)
      var spreadItems = collectSpreads(issue.identifier, issue.replicaSpreads)

      // In continuous mode the inserted issues are not collected
      val loadedInsertedIssues = if (isWholeIssueLoaded){
        // Continuous mode uses empty insert lists, so no attachment items are built.
        Pair(emptyList<ReplicaPageItem>(), emptyList<ReplicaSpreadItem>())
      }else collectInsertedIssues(contextIssue, issue.identifier, pageItems.size, spreadItems.size)
      val (insertedPageItems, insertedSpreadItems) = loadedInsertedIssues

      var interstitialAd = interstitialAds(issue.titleId)

      val title = IssueTitleFinder.getAndSaveTitleForIssue(issue)

      val issueData = ReplicaScreenData.IssueData(
          issue,
          pageItems,
          spreadItems,
          insertedPageItems,
          insertedSpreadItems,
          interstitialAd,
          title
      )

      // The issue-wide index of the page with initPageId, or null when there is no such id or no
      // such page; example: spreads holding pages a and b, c give 2 for c.
      val pagePosition = withContext(Dispatchers.IO) {
        action.initPageId?.let { pageId ->
          issue.replicaSpreads.flatMap { it.pages }.indexOfFirst { it.id == pageId }.takeIf { it >= 0 }
        }
      }

      // A negative result means no spread was found
      val spreadId = action.initSpreadId ?: withContext(Dispatchers.IO) {
        // Each page adds its spread's id, so the page position indexes this list directly;
        // example: pages a and b, c give [S0, S1, S1], and position 2 gives S1; the takeIf below
        // also drops a negative initSpreadId.
        pagePosition?.let { position ->
          issue.replicaSpreads.flatMap { spread -> spread.pages.map { spread.id } }.getOrNull(position)
        } ?: -1
      }.takeIf { it >= 0 }

      // An explicit article id wins; otherwise the first box of the page at pagePosition supplies
      // it, and a page without boxes gives null.
      val articleId = action.initArticleId.let { initArticleId ->
        withContext(Dispatchers.IO) {
          initArticleId ?: pagePosition?.let { position ->
            issue.replicaSpreads.flatMap { it.pages }.getOrNull(position)
          }?.boxes?.firstOrNull()?.articleId
        }
      }

      // The map starts with only the opened issue; the context issue and its inserted issues are
      // listed but their data is not added here.
      val screenData = ReplicaScreenData(
          contextIssue.identifier,
          (listOf(contextIssue.identifier) + contextIssue.insertIssues.map { it.issueIdentifier }).distinct(),
          hashMapOf(issue.identifier to issueData)
      )

      // The start is taken from the page position first, then the spread id, then the article, and
      // finally all zeros.
      val positionData = pagePosition?.let { position ->
        pageItems.getOrNull(position)?.let { item ->
          ReplicaScreenMode.entries.associateWith { mode ->
            when (mode) {
              // Example: issue-wide page 2 in spread 1 opens page mode at 2 and spread mode at 1.
              ReplicaScreenMode.Page -> ReplicaScreenPositionData(ReplicaScreenAdapterPos(position))
              ReplicaScreenMode.Spread -> ReplicaScreenPositionData(ReplicaScreenAdapterPos(item.spreadIndex))
            }
          }
        }
      } ?: spreadId?.let { id ->
        withContext(Dispatchers.IO) {
          // Used only when no page position resolved; page mode opens at the spread's first page
          // and spread mode at the spread.
          spreadItems.indexOfFirst { it.spread.id == id }.takeIf { it >= 0 }?.let { spreadIndex ->
            ReplicaScreenMode.entries.associateWith { mode ->
              when (mode) {
                // Example: a spread at index 1 covering pages [1, 2] opens page mode at 1 and
                // spread mode at 1.
                ReplicaScreenMode.Page -> ReplicaScreenPositionData(ReplicaScreenAdapterPos(spreadItems[spreadIndex].pageIndexes.first()))
                ReplicaScreenMode.Spread -> ReplicaScreenPositionData(ReplicaScreenAdapterPos(spreadIndex))
              }
            }
          }
        }
      } ?: articleId?.let { id ->
        // Opened at an article: at the first page that has a box of it.
        pageItems.firstOrNull { item -> item.page.boxes.any { it.articleId == id } }?.let { item ->
          ReplicaScreenMode.entries.associateWith { mode ->
            when (mode) {
              // The page's issue-wide index serves page mode and its spread index serves spread
              // mode, as in the page case above.
              ReplicaScreenMode.Page -> ReplicaScreenPositionData(ReplicaScreenAdapterPos(item.index))
              ReplicaScreenMode.Spread -> ReplicaScreenPositionData(ReplicaScreenAdapterPos(item.spreadIndex))
            }
          }
        }
      } ?: constructPositionData()

      // Page-change analytics are not forced when the screen opens; a mode without items raises
      // here, before any Loaded state is set.
      val loaded = initLoadedState(screenData, positionData, articleId, action.searchBoxes, isWholeIssueLoaded, false)
      syntax.reduce { loaded }

      // Cached issue info is marked read; the progress bar is hidden only when both text and media
      // are downloaded, and nothing happens without cached info.
      val issueInfo = IssueInfoCache.get(issue.identifier)
      issueInfo?.also {
        IssueInfoUtil.getWriter(issueInfo = it)
            .setRead(true)
            .commit()
      }?.takeIf {
        it.isTextDownloaded && it.isMediaDownloaded
      }?.apply {
        syntax.postSideEffect(
            ReplicaScreenSideEffect.SetProgressBarVisibility(visible = false)
        )
      }

      // The sub-destination is opened only on the first Init, so later Init actions keep their
      // positions and post no navigation.
      if (action.firstTime) {
        when (action.initDestination) {
          // The overview opens with both the context issue and the opened issue.
          ReplicaSubDestination.Overview -> ReplicaScreenSideEffect.OpenOverview(
              contextIssue.identifier,
              issue.identifier
          )
          ReplicaSubDestination.CollectiveWork -> {
            // The collective work is shown only outside continuous mode and when inserted pages
            // and spreads both exist: the pager moves to the first of them.
            if (!isWholeIssueLoaded && insertedPageItems.isNotEmpty() && insertedSpreadItems.isNotEmpty()) {
              // The positions are recomputed from the state the reducer sees, so the pager lands
              // on the first inserted page item in both modes.
              reduceLoadedState(syntax) { loaded ->
                loaded.copy(positionData = positionForPageItem(loaded, insertedPageItems.first()))
              }
            }
            // No side effect is posted for this destination; the state change above is the whole
            // effect.
            null
          }
          is ReplicaSubDestination.Article -> articleId?.let { id ->
            ReplicaScreenSideEffect.OpenArticle(
                contextIssue.identifier,
                issue.identifier,
                id
            )
          }
          // Without a destination nothing is posted.
          null -> null
        }?.let { sideEffect ->
          syntax.postSideEffect(sideEffect)
        }
      }
    }.onLeft { error ->
      crashlytics.recordException(ReplicaInitException(error))
      // Any Init failure closes the screen after recording the error.
      syntax.postSideEffect(ReplicaScreenSideEffect.CloseScreen)
    }
  }

  /**
   * Turns a download failure into a toast: a general loading error for Fail and a request failure
   * for NoNetworkConnection.
   */
  private suspend fun process(
      syntax: SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>,
      error: DownloadIssueUseCase.Error,
      issueId: IssueIdentifier
  ) {
    val msgId = when (error) {
      is DownloadIssueUseCase.Error.Fail ->
        R.string.toastmsg_issue_loading_error

      is DownloadIssueUseCase.Error.NoNetworkConnection ->
        R.string.toastmsg_request_failed
    }
    // The failing issue id is logged along with the error.
    SupportLogger.log("Loading $issueId failed: $error")
    val message = context.getString(msgId)
    syntax.postSideEffect(ReplicaScreenSideEffect.ShowMessage(message))
  }

  private suspend fun SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>.process(
      action: ReplicaScreenAction.OnPageSelected,
  ) {
    // The block ends without change when the state is not Loaded or the position is outside the
    // current mode's items.
    nullable {
      Timber.d("The user is on page $action")

      val state = loadedValueOrNull.bind()
      val replicaItems = state.replicaItems(action.currentScreenMode)
      val initialReplicaItem = replicaItems.getOrNull(action.itemPosition).bind()
      val initialPositionData = state.adapterPositionData(action.currentScreenMode)

      // The last-read date is written on every selection, including a reselection of the same
      // item.
      updateLastRead(initialReplicaItem.issueId)

      // Near the end: fetch the next issue
      if (action.itemPosition >= replicaItems.size - 3 && (
              action.itemPosition == replicaItems.size - 1 || initialPositionData.position.value < replicaItems.size - 3)) {
        // Example with 20 items: positions 17 to 19 fetch when coming from below 17, and 19 always
        // fetches, so moving from 17 to 18 does not fetch again.
        invoke(ReplicaScreenAction.FetchNext)
      }

      // Near the start: fetch the previous issue
      else if (action.itemPosition <= 2 && (action.itemPosition == 0 || initialPositionData.position.value > 2)) {
        // Positions 0 to 2 fetch when coming from above 2, and 0 always fetches; either request is
        // dropped outside continuous mode.
        invoke(ReplicaScreenAction.FetchPrevious)
      }

      // A cancelled intent stops here before the positions are written.
      coroutineContext.ensureActive()

      // Update the pager positions
      reduceLoadedState { state ->
        val positions = ReplicaScreenMode.entries.associateWith { screenMode ->
          if (screenMode == action.currentScreenMode) {
            // prevPosition is replaced only when the position really moves, so
            // reselecting the same item keeps the earlier history.
            if (initialPositionData.position.value != action.itemPosition) {
              initialPositionData.copy(
                  // The new position
                  position = ReplicaScreenAdapterPos(action.itemPosition),
                  // Store the old position
                  prevPosition = initialPositionData.position,
              )
            } else initialPositionData
          } else {
            // The other modes move to wherever the selected item's content sits in their own
            // adapters.
            val newPosition = getNewPosition(
                state = state,
                mode = screenMode,
                initialReplicaItem = initialReplicaItem,
                action = action,
            )
            // Only a real move replaces the previous position, the same rule as in the selected
            // mode.
            val positionData = state.adapterPositionData(screenMode)
            if (positionData.position != newPosition) {
              positionData.copy(
                  position = newPosition,
                  prevPosition = state.adapterPositionData(screenMode).position,
              )
            } else positionData
          }
        }
        // The debug log shows the new positions before they are stored.
        Timber.d("Positions: $positions")
        state.copy(positionData = positions)
      }

      // The state is read again after the reduction, so analytics see the new positions; the bind
      // ends the block if the state left Loaded.
      val loadedState = loadedValueOrNull.bind()
      sendAnalyticsPageOrSpreadChangedEvent(loadedState, action.currentScreenMode)

      val updatedState = loadedValueOrNull.bind()
      // The shown issue's data is taken from the updated state.
      val issueData = updatedState.currentIssueData(action.currentScreenMode)

      when (initialReplicaItem) {
        is ReplicaPageItem, is ReplicaSpreadItem -> {
          // The spread currently shown in spread mode is prioritised, even while the user is in
          // page mode.
          IssueDownloadService.prioritizeReplicaSpread(
              issueIdentifier = issueData.issue.identifier,
              spreadIndex = updatedState.currentReplicaItem(ReplicaScreenMode.Spread).index,
          )
        }

        is InterstitialItem -> {
          // NO OP
        }

        is ReplicaAttachmentItem -> {
          // Thumbnail ids of the attachment's insert issues
          val checksums = sequence<InsertIssue> {
            // The item's two insert lists are joined in order before their thumbnail ids are
            // taken.
            yieldAll(initialReplicaItem.attachments1)
            yieldAll(initialReplicaItem.attachments2)
          }.map { it.thumbnail!!.id }.toList()
          // The thumbnails are prioritised under the issue shown in the current mode.
          IssueDownloadService.prioritizeIssueMedia(
              issueData.issue.identifier,
              checksums
          )
        }
      }
    }
  }

  // Downloads the issue chosen by issueIdFun and stores its pages, spreads, ad and title in the loaded state
  private suspend fun SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>.processFetchIssue(
      issueIdFun: suspend (ReplicaScreenState.Loaded) -> IssueIdentifier?
  ) {
    // Ends silently when nothing is loaded or when issueIdFun finds no neighbouring issue.
    nullable {
      val initialState = loadedValueOrNull.bind()
      // This return leaves processFetchIssue itself, so nothing is downloaded outside continuous
      // mode.
      if (!initialState.continuousMode) {
        SupportLogger.log("Not in continuous mode: no neighbouring issue is fetched")
        return
      }
      val issueId = issueIdFun(initialState).bind()

      // Stops before downloading if the intent was cancelled.
      coroutineContext.ensureActive()
      SupportLogger.log("Fetching the neighbouring issue $issueId")

      // The neighbour is downloaded with the context issue id, as Init does for a non-context
      // issue.
      downloadIssue(issueId, initialState.data.contextIssueId)
          .onRight { issue ->
            SupportLogger.log("Fetched the neighbouring issue $issueId")
            // Items, ads and title are prepared before the reduction, so the reducer only inserts
            // finished data.
            val pages = collectPages(issue.identifier, issue.replicaSpreads)
            val spreads = collectSpreads(issue.identifier, issue.replicaSpreads)
            val interstitialAds = interstitialAds(issue.titleId)
            val title = IssueTitleFinder.getAndSaveTitleForIssue(issue)
            // After the slow preparation, a cancelled intent does not write its result.
            coroutineContext.ensureActive()
            // The reducer works on the latest state, not on initialState, so positions changed
            // during the download are kept.
            reduceLoadedState { state ->
              val issuesData: MutableMap<IssueIdentifier, ReplicaScreenData.IssueData> =
                  HashMap(state.data.issuesData)

              // The map is a fresh copy, so the previous state's map is left unchanged; an issue
              // that is already there is replaced.
              issuesData[issue.identifier] = ReplicaScreenData.IssueData(
                  issue = issue,
                  pages = pages,
                  spreads = spreads,
                  interstitialAd = interstitialAds,
                  title = title
              )

              state.copy(
                  data = state.data.copy(issuesData = issuesData)
              )
            }
          }
          .onLeft { error ->
            process(this@processFetchIssue, error, issueId)
          }
    }
  }

  /**
   * The nextIssueLoading flag stops a second next-issue fetch while one is running; the finally
   * block clears it even when fetching fails or is cancelled.
   */
  private suspend fun processFetchNextIssue(
      state: SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>
  ) {
    nullable {
      val loadedState = state.loadedValueOrNull.bind()
      // Example: two quick selections near the end start two intents; the second sees the flag and
      // returns.
      if (loadedState.nextIssueLoading) return

      state.reduceLoadedState { loaded -> loaded.copy(nextIssueLoading = true) }
      try {
        // The lambda gets the loaded state, named issueId here, and picks the issue after the last
        // loaded one in allIssueIds.
        state.processFetchIssue { issueId ->
          issueId.plusOne()
        }
      } finally {
        state.reduceLoadedState { loaded -> loaded.copy(nextIssueLoading = false) }
      }
    }
  }

  /**
   * Mirrors processFetchNextIssue with the prevIssueLoading flag and the issue before the first
   * loaded one.
   */
  private suspend fun processFetchPreviousIssue(
      state: SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>
  ) {
    nullable {
      val loadedState = state.loadedValueOrNull.bind()
      if (loadedState.prevIssueLoading) return

      state.reduceLoadedState { loaded -> loaded.copy(prevIssueLoading = true) }
      try {
        // Example: allIssueIds [A, B, C] with only B loaded gives A here and C in the next-issue
        // fetch.
        state.processFetchIssue { issueId ->
          issueId.minusOne()
        }
      } finally {
        state.reduceLoadedState { loaded -> loaded.copy(prevIssueLoading = false) }
      }
    }
  }

  /** The issue after the last loaded one in the pager's order, if any. */
  private fun Loaded.plusOne(): IssueIdentifier? =
      data.allIssueIds.getOrNull(data.allIssueIds.indexOfLast { it in data.issuesData } + 1)

  /** The issue before the first loaded one in the pager's order, if any. */
  private fun Loaded.minusOne(): IssueIdentifier? =
      data.allIssueIds.getOrNull(data.allIssueIds.indexOfFirst { it in data.issuesData } - 1)

  /**
   * Sends page-open and link-box analytics for the item shown in the given mode, using the state
   * after the positions were updated.
   */
  private fun sendAnalyticsPageOrSpreadChangedEvent(
      state: ReplicaScreenState.Loaded,
      mode: ReplicaScreenMode
  ) {
    val position = state.adapterPositionData(mode)
    val issue = state.currentIssueData(mode).issue

    fun sendReplicaBoxViewEvents(page: ReplicaPage?, page1: ReplicaPage? = null) {
      // With no page at all there is nothing to report.
      if (page == null && page1 == null) {
        return
      }

      // Pairs every box of a page with the number of the page it is on, keeping the link boxes
      (sendBoxViewEventsFor(page) + sendBoxViewEventsFor(page1))
          .mapNotNull { it.toBoxViewEvent() }
          .filter { it.isUrlBox() }
          .forEach { (pageNumber, url) ->
            Analytics.sendReplicaBoxLinkView(
                issue,
                pageNumber,
                url.url,
                url.id
            )
          }
    }

    // A spread reports all its pages, plus link boxes on its left and right pages; interstitials
    // and attachments send nothing.
    when (val item = state.currentReplicaItem(mode)) {
      is ReplicaSpreadItem -> {
        sendReplicaPageOpenEvents(position, state, issue, item.spread.pages)
        sendReplicaBoxViewEvents(item.spread.leftPage, item.spread.rightPage)
      }

      is ReplicaPageItem -> {
        sendReplicaPageOpenEvents(position, state, issue, listOf(item.page))
        sendReplicaBoxViewEvents(item.page)
      }

      else -> Unit
    }
  }

  /**
   * Page opens are sent only when the position differs from the previous one, or when forced.
   */
  private fun sendReplicaPageOpenEvents(
      positionData: ReplicaScreenPositionData,
      loadedState: Loaded,
      issue: Issue,
      pages: List<ReplicaPage>,
  ) {
    val adapterPos = positionData.position
    val prevAdapterPos = positionData.prevPosition
    val changed = adapterPos != prevAdapterPos

    // Example: at 5 with previous 3, reselecting 5 keeps previous 3 and sends again; after an idle
    // event sets previous to 5, a reselection sends nothing.
    if (changed || loadedState.forcePageChangedAnalytics) {
      pages
          .forEach { page ->
            SupportLogger.log(
                "Replica page open: page ${page.pageNumber} of issue ${issue.identifier}"
            )
            // The orientation comes from the application's resources at send time.
            Analytics.sendReplicaPageOpen(
                issue,
                page,
                context.resources.configuration.orientation,
            )
          }
    }
  }

  /**
   * Collects the container state for as long as the init intent runs; non-Loaded states are
   * skipped and distinctUntilChanged posts one PublicationOpened per change of shown issue, so a
   * repeated Init of the same issue posts nothing.
   */
  private suspend fun SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>.sendPublicationOpenEvents() {
    containerHost.container.stateFlow
        .filterIsInstance<Loaded>()
        .map { it.currentIssueData(context.getReplicaScreenMode()).issue }
        .distinctUntilChanged()
        .collect { issue ->
          postSideEffect(ReplicaScreenSideEffect.PublicationOpened(issue))
        }
  }

  // Box view events for every box on the page, or none when the page or its boxes are missing
  private fun sendBoxViewEventsFor(
      page: ReplicaPage?,
  ): Sequence<Pair<Int, ReplicaPageBoxType>> =
      page?.boxes
          ?.asSequence()
          ?.map { createBoxViewEvent(page = page, box = it) }
          ?: emptySequence()

  /**
   * Pairs a box's type with the number of the page that holds it.
   */
  private fun createBoxViewEvent(
      page: ReplicaPage,
      box: ReplicaPageBoxTO,
  ): Pair<Int, ReplicaPageBoxType> =
      Pair(
          page.pageNumber,
          box.convertToReplicaPageBox().type,
      )

  /**
   * Keeps only URL boxes, so the isUrlBox check after it can cast safely.
   */
  private fun Pair<Int, ReplicaPageBoxType>.toBoxViewEvent(): Pair<Int, ReplicaPageBoxType.Url>? {
    val (pageNumber, type) = this
    return if (type is ReplicaPageBoxType.Url) {
      Pair(
          pageNumber,
          type,
      )
    } else {
      null
    }
  }

  /**
   * The cast holds only after toBoxViewEvent has dropped the other types, so this filter must come
   * after that mapNotNull.
   */
  private fun Pair<Int, ReplicaPageBoxType>.isUrlBox(): Boolean =
      (second as ReplicaPageBoxType.Url).url.isUrlValidForBrowser()

  /**
   * Stamps the issue's cached info with the current time.
   */
  private fun updateLastRead(issueId: IssueIdentifier) {
    IssueInfoCache
        .getWriter(issueId)
        .setLastReadDate(DateTime.now())
        .commit()
  }

  private suspend fun SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>.process(
      action: ReplicaScreenAction.OnPageStateIdle,
  ) {
    // Idle events outside the Loaded state are ignored.
    val loadedState = loadedValueOrNull ?: return
    val positionData = loadedState.adapterPositionData(action.currentScreenMode)
    positionData.apply {
      SupportLogger.log("Changing position: $this")
    }

    // Nothing is written when no mode has an unconfirmed move in the current mode's data.
    if (positionData.position != positionData.prevPosition) {
      // The reducer takes positions from the snapshot read above and applies them to the latest
      // state; example: 7 with previous 5 becomes 7 with previous 7.
      reduceLoadedState { reduceWith(loadedState) }
    }
  }

  /** The pager has settled: in every mode the position the idle state saw becomes the previous one too. */
  private fun Loaded.reduceWith(idleState: Loaded): Loaded =
      copy(positionData = ReplicaScreenMode.entries.associateWith { mode ->
        idleState.adapterPositionData(mode).let { it.copy(prevPosition = it.position) }
      })

  /**
   * Moves both pagers to the interstitial that matches the action's issue, ad and page.
   */
  private suspend fun SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>.process(
      action: ReplicaScreenAction.ShowInterstitialAd,
  ) {
    nullable {
      val loadedState = loadedValueOrNull.bind()
      // Finding no matching interstitial ends the block without a state change.
      val navigatePageItem: ReplicaItem = withContext(Dispatchers.IO) {
        loadedState.findPageItem(action).bind()
      }
      // Positions are computed from the snapshot and then set on the latest state.
      val positionData = positionForPageItem(loadedState, navigatePageItem)
      reduceLoadedState {
        withNewPositions(
            newPositions = positionData,
            previousValue = this,
        )
      }
    }
  }

  private suspend fun process(
      syntax: SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>,
      action: ReplicaScreenAction.ShowReplicaIssue
  ) {
    // Issues that are not in issuesData are ignored.
    val loadedState = syntax.loadedValueOrNull ?: return
    SupportLogger.log("ShowReplicaIssue: $action")
    val issueData = loadedState.getIssueData(action.issueId) ?: return
    // An issue without pages leaves the state unchanged.
    syntax.reduceLoadedState { issueReducer(this, issueData) }
  }

  private suspend fun process(
      syntax: SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>,
      action: ReplicaScreenAction.ShowReplicaSpread
  ) {
    // A missing loaded state or page item ends the action without a state change
    nullable {
      val loadedState = syntax.loadedValueOrNull.bind()
      SupportLogger.log("ShowReplicaSpread: spreadId:${action.spreadId}, action:$action")
      // The page item is searched on the default dispatcher, and ensureNotNull ends the block when
      // none is found.
      val navigatePageItem = withContext(Dispatchers.Default) {
        ensureNotNull(loadedState.navigatePageItem(action))
      }
      // Both modes move to the chosen page and its spread, keeping the old positions as previous.
      val currentPositions = positionForPageItem(loadedState, navigatePageItem)
      syntax.reduceLoadedState { it.withPositionsUpdate(currentPositions) }
    }
  }

  private suspend fun process(
      syntax: SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>,
      action: ReplicaScreenAction.UpdateArticleId
  ) {
    // A missing loaded state or page item ends the action without a state change
    nullable {
      val currentState = syntax.loadedValueOrNull.bind()
      SupportLogger.log("UpdateArticleId: $action")
      // The page is searched only in the issue shown in the current mode.
      val newPageItem = withContext(Dispatchers.Default) { currentState.newPageItem(action).bind() }
      // The positions come from the snapshot, while articleId and the positions are set on the
      // latest state.
      syntax.reduceLoadedState { applyArticleUpdate(action, this, currentState, newPageItem) }

      // Posted only after a page with the article was found and the state was updated.
      syntax.postSideEffect(ReplicaScreenSideEffect.OnArticleUpdated)
    }
  }

  /** Shows the issue from its first page. */
  private fun issueReducer(loaded: Loaded, issueData: ReplicaScreenData.IssueData): ReplicaScreenState =
      issueData.pages.firstOrNull()?.let { loaded.withPositionsUpdate(positionForPageItem(loaded, it)) } ?: loaded

  /** The interstitial of the issue's page mode with that ad after that page. */
  private fun Loaded.findPageItem(action: ReplicaScreenAction.ShowInterstitialAd): ReplicaItem? =
      getIssueData(action.issueId)?.itemsWithInterstitials(ReplicaScreenMode.Page)?.firstOrNull {
        // Matches the ad id and the page number, and only among interstitial items of page mode.
        it is InterstitialItem && it.adToShowOnPage.id == action.adId && it.pageNumber == action.pageNo
      }

  /** The page of the spread with that number, else the spread's first page. */
  private fun Loaded.navigatePageItem(action: ReplicaScreenAction.ShowReplicaSpread): ReplicaPageItem? =
      getIssueData(action.issueId)?.pages?.filter { it.spread.id == action.spreadId }
          ?.let { pages -> pages.firstOrNull { it.page.pageNumber == action.pageNo } ?: pages.firstOrNull() }

  /** The first page of the shown issue that has a box of the article. */
  private fun Loaded.newPageItem(action: ReplicaScreenAction.UpdateArticleId): ReplicaPageItem? =
      currentIssueData(action.currentScreenMode).pages.firstOrNull { item -> item.page.boxes.any { it.articleId == action.articleId } }

  /**
   * previous is the state being reduced, while the positions are computed against currentState.
   */
  private fun applyArticleUpdate(action: ReplicaScreenAction.UpdateArticleId, previous: Loaded, currentState: Loaded, newPageItem: ReplicaPageItem): Loaded =
      previous.copy(positionData = positionForPageItem(currentState, newPageItem), articleId = action.articleId)

  private fun withNewPositions(newPositions: Map<ReplicaScreenMode, ReplicaScreenPositionData>, previousValue: Loaded): Loaded =
      previousValue.withPositionsUpdate(newPositions)

  private fun Loaded.withPositionsUpdate(positions: Map<ReplicaScreenMode, ReplicaScreenPositionData>): Loaded =
      copy(positionData = positions)

  companion object {

    // Each attachment item holds at most four inserted issues.
    private const val ATTACHMENTS_MAX_BUCKET_SIZE = 4
    private const val ISSUE_PREFETCH = 2
  }
}

/** Opening the replica screen failed with the download error. */
class ReplicaInitException(val error: DownloadIssueUseCase.Error) : Exception("Replica screen could not load: $error")
