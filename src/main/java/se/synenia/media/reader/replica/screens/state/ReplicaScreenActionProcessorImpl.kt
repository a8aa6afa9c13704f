package se.synenia.media.reader.replica.screens.state

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirstOrNull
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.SimpleContext
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import se.synenia.media.reader.ads.AdsManager
import se.synenia.media.reader.replica.ReplicaSearchBoxes
import se.synenia.media.reader.replica.screens.InterstitialItem
import se.synenia.media.reader.replica.screens.ReplicaAttachmentItem
import se.synenia.media.reader.replica.screens.ReplicaItem
import se.synenia.media.reader.replica.screens.ReplicaPageItem
import se.synenia.media.reader.replica.screens.ReplicaSpreadItem
import se.synenia.media.reader.replica.usecase.DownloadIssueUseCase
import se.synenia.media.reader.utils.Preferences
import se.synenia.prenly.domain.advertising.model.TitleInterstitialAd
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.ReplicaSpread
import se.synenia.prenly.domain.model.Title
import unnamed.ConfigProvider
import unnamed.Lx0
import unnamed.NI0
import unnamed.VO
import unnamed.oR0

@Factory
class ReplicaScreenActionProcessorImpl(
    private val context: Context,
    private val containerHost: ContainerHost<ReplicaScreenState, ReplicaScreenSideEffect>,
    private val adsManager: AdsManager,
    private val downloadIssue: DownloadIssueUseCase,
    private val configRepository: ConfigProvider,
    private val crashlytics: VO = VO.a(),
) : ReplicaScreenActionProcessor {

  private val SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>.loadedValueOrNull: ReplicaScreenState.Loaded?
    get() = state as? ReplicaScreenState.Loaded

  private suspend fun interstitialAds(issueTitleId: Int): TitleInterstitialAd? {
    // A failed ad lookup returns null instead of propagating, so interstitial ads never block
    // loading the replica.
    return try {
      oR0.t()
      // Null when the stream completes without emitting an ad.
      adsManager.interstitialAds(issueTitleId).awaitFirstOrNull()
    } catch (exception: Exception) {
      oR0.y()
      null
    }
  }

  private suspend fun collectInsertedIssues(
      contextIssue: Issue,
      currentIssueId: IssueIdentifier,
      pageItemsSize: Int,
      spreadItemsSize: Int,
  ): Lx0 = withContext(Dispatchers.IO) {
    // Only the issue being read reports its page and spread counts; any other context issue counts
    // as zero inserted items.
    if (contextIssue.identifier == currentIssueId) {
      Lx0(pageItemsSize, spreadItemsSize)
    } else {
      Lx0(0, 0)
    }
  }

  private suspend fun collectPages(
      issueId: IssueIdentifier,
      spreads: List<ReplicaSpread>,
  ): List<ReplicaPageItem> = withContext(Dispatchers.IO) {
    // Each page keeps the index of the spread it came from; a spread with two pages yields two
    // page items sharing one spread index.
    spreads.flatMapIndexed { spreadIndex, spread ->
      spread.pages.map { page -> ReplicaPageItem(issueId, spreadIndex, page) }
    }
  }

  private suspend fun collectSpreads(
      issueId: IssueIdentifier,
      spreads: List<ReplicaSpread>,
  ): List<ReplicaSpreadItem> = withContext(Dispatchers.IO) {
    // Spread items keep their list position as the spread index, matching the indexes given to
    // page items.
    spreads.mapIndexed { spreadIndex, spread -> ReplicaSpreadItem(issueId, spreadIndex, spread) }
  }

  /**
   * Defaults every mode to adapter position 0 with no previous position.
   */
  private fun constructPositionData(
      f: (ReplicaScreenMode) -> ReplicaScreenPositionData = {
        ReplicaScreenPositionData(ReplicaScreenAdapterPos(0), null)
      },
  ): Map<ReplicaScreenMode, ReplicaScreenPositionData> = ReplicaScreenMode.entries
      .associateWith { mode -> f.invoke(mode) }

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
      // Throws if the issue is not in the loaded data or no attachment in this mode has the
      // matching index.
      val attachment = state.data.issuesData.getValue(initialReplicaItem.issueId)
          .attachments(mode)
          .first { it.attachmentIndex == initialReplicaItem.attachmentIndex }
      // Resolved against the current screen mode of the action, not the mode being computed.
      state.replicaItemAdapterPosition(action.currentScreenMode, attachment)
    }

    is InterstitialItem -> state.initialReplicaPosition(mode, initialReplicaItem)
  }

  // Raises DownloadIssueUseCase.Error.Fail when any screen mode ends up without items.
  private fun NI0.initLoadedState(
      replicaScreenData: ReplicaScreenData,
      positions: Map<ReplicaScreenMode, ReplicaScreenPositionData>,
      initialPosition: Int?,
      replicaSearchBoxes: ReplicaSearchBoxes,
      continuousModeEnabled: Boolean,
      forcePageChangedAnalytics: Boolean,
      appSharingEnabled: Boolean = Preferences.isSharingEnabled(),
  ): ReplicaScreenState.Loaded {
    val loaded = ReplicaScreenState.Loaded(
        replicaScreenData,
        positions,
        initialPosition,
        replicaSearchBoxes,
        forcePageChangedAnalytics,
        appSharingEnabled,
        continuousModeEnabled,
    )
    // Every screen mode is checked, so one mode with items does not hide another that came out
    // empty.
    for (mode in ReplicaScreenMode.entries) {
      if (loaded.replicaItems(mode).isNotEmpty()) {
        continue
      }
      // The report lists each issue with its spread and page totals so an empty mode can be traced
      // to the data that produced it.
      val message = replicaScreenData.issuesData.values.joinToString(
          "\n",
          "Replica screen doesn't have any items for the `$mode` screen mode. Issues data:\n",
      ) {
        val identifier = it.issue.identifier
        val spreadsCount = it.issue.replicaSpreads.size
        val pagesCount = it.issue.replicaSpreads.sumOf { spread -> spread.pages.size }
        "`$identifier`. Spreads count: $spreadsCount. Pages count: $pagesCount"
      }
      oR0.x()
      crashlytics.b(javaClass.name + ": " + message)
      // Raised only after the message is logged, so the report is recorded before the failure is
      // signalled.
      a(DownloadIssueUseCase.Error.Fail)
    }
    return loaded
  }

  // For every screen mode, moves to the item's adapter position and keeps the old one as the previous position.
  private fun positionForPageItem(
      state: ReplicaScreenState.Loaded,
      item: ReplicaItem,
  ): Map<ReplicaScreenMode, ReplicaScreenPositionData> = ReplicaScreenMode.entries.associateWith { mode ->
    val position = when (mode) {
      // In page mode the item maps directly; in spread mode a page item is located through the
      // spread it belongs to.
      ReplicaScreenMode.Page -> state.replicaItemAdapterPosition(mode, item)
      ReplicaScreenMode.Spread -> when (item) {
        is InterstitialItem -> state.replicaItemAdapterPosition(mode, item)
        is ReplicaAttachmentItem -> TODO()
        is ReplicaPageItem -> state.replicaItemAdapterPosition(
            mode,
            state.data.issuesData.getValue(item.issueId).spreadItems[item.spreadIndex],
        )

        is ReplicaSpreadItem -> TODO()
      }
    }
    // Copies the existing position data so fields other than the positions are kept.
    val data = state.adapterPositionData(mode)
    if (position != data.position) {
      // The old position is stored as the previous one only when the position actually changes; an
      // unchanged position keeps its earlier previous value.
      data.copy(position, data.position)
    } else {
      data
    }
  }

  companion object {

    private const val ATTACHMENTS_MAX_BUCKET_SIZE = 4
    private const val ISSUE_PREFETCH = 2
  }
}
