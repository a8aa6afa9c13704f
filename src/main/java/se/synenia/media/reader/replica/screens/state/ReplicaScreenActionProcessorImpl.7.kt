package se.synenia.media.reader.replica.screens.state

import android.content.Context
import arrow.core.raise.either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import se.synenia.media.reader.base.R
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.replica.screens.ReplicaPageItem
import se.synenia.media.reader.replica.usecase.DownloadIssueUseCase
import se.synenia.media.reader.utils.IssueInfoUtil
import se.synenia.media.reader.utils.IssueTitleFinder
import se.synenia.prenly.domain.model.AppConfig
import se.synenia.prenly.domain.model.IssueIdentifier
import unnamed.ConfigRepository
import unnamed.CrashReporter

@Factory
class ReplicaScreenActionProcessorImpl(
    private val downloadIssue: DownloadIssueUseCase,
    private val configRepository: ConfigRepository,
    private val crashlytics: CrashReporter,
    private val context: Context
) : ReplicaScreenActionProcessor {

    override suspend fun invoke(
        syntax: SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>,
        action: ReplicaScreenAction,
    ) {
        when (action) {
            is ReplicaScreenAction.Init -> process(syntax, action)
            is ReplicaScreenAction.ReloadThisIssue -> process(syntax, action)
            ReplicaScreenAction.ReloadReferenceIssue -> process(syntax, action)
            is ReplicaScreenAction.SetPage -> process(syntax, action)
            is ReplicaScreenAction.SetPageFraction -> process(syntax, action)
            is ReplicaScreenAction.TogglePageMargin -> process(syntax, action)
            is ReplicaScreenAction.OnScroll -> process(syntax, action)
            is ReplicaScreenAction.ToggleProgressBar -> process(syntax, action)
            is ReplicaScreenAction.DownloadIssueError -> process(syntax, action)
            is ReplicaScreenAction.ShowMessage -> process(syntax, action)
            is ReplicaScreenAction.CrashReport -> process(syntax, action)
        }
    }

    private suspend fun process(
        syntax: SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>,
        action: ReplicaScreenAction.Init
    ) {
        // Loading is set before any download so the screen never shows stale data while this runs.
        syntax.reduce { ReplicaScreenState.Loading }

        either {
            // The context issue is always downloaded first; any Left from bind aborts the whole
            // block and goes to onLeft, which closes the screen.
            val contextIssue = downloadIssue(issueId = action.contextIssueIdentifier).bind()

            // When both ids match the download is reused instead of fetching the same issue twice.
            val issue = if(action.contextIssueIdentifier == action.issueIdentifier){
                contextIssue
            }else{
                downloadIssue(
                    issueId = action.issueIdentifier,
                    currentIssueId = action.contextIssueIdentifier
                ).bind()
            }

            // A missing app config counts as non-continuous, so inserted issues are still
            // collected.
            val isWholeIssueLoaded = configRepository.getAppConfig()?.collectiveWorkMode == AppConfig.CollectiveWorkMode.Continuous

            var pageItems = collectPages(issue.identifier, issue.replicaSpreads)
            var spreadItems = collectSpreads(issue.identifier, issue.replicaSpreads)

            // In continuous mode the inserted issues are not collected
            val loadedInsertedIssues = if (isWholeIssueLoaded){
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

            // Resolves the flat page index of initPageId across all spreads in order; null when no
            // id was given or no page matches, so later steps fall back to spread or article ids.
            val pagePosition = withContext(Dispatchers.IO) {
                action.initPageId?.let { pageId ->
                    issue.replicaSpreads.flatMap { it.pages }.indexOfFirst { it.id == pageId }.takeIf { it >= 0 }
                }
            }

            // A negative result means no spread was found
            val spreadId = action.initSpreadId ?: withContext(Dispatchers.IO) {
                pagePosition?.let { position ->
                    issue.replicaSpreads.flatMap { spread -> spread.pages.map { spread.id } }.getOrNull(position)
                } ?: -1
            }.takeIf { it >= 0 }

            val articleId = action.initArticleId.let { initArticleId ->
                withContext(Dispatchers.IO) {
                    // A given initArticleId is kept as is; otherwise the first box on the resolved
                    // page supplies it, and a page without boxes leaves it null.
                    initArticleId ?: pagePosition?.let { position ->
                        issue.replicaSpreads.flatMap { it.pages }.getOrNull(position)
                    }?.boxes?.firstOrNull()?.articleId
                }
            }

            // The map starts with only the opened issue; inserted issue ids are listed but their
            // data is not added here.
            val screenData = ReplicaScreenData(
                contextIssue.identifier,
                contextIssue.insertIssues.map { it.issueIdentifier },
                hashMapOf(issue.identifier to issueData)
            )

            // Page mode uses the flat page index directly while spread mode uses the page item's
            // spreadIndex, so one pagePosition gives a different adapter position per mode.
            val positionData = pagePosition?.let { position ->
                pageItems.getOrNull(position)?.let { item ->
                    ReplicaScreenMode.entries.associateWith { mode ->
                        when (mode) {
                            ReplicaScreenMode.Page -> ReplicaScreenPositionData(ReplicaScreenAdapterPos(position))
                            ReplicaScreenMode.Spread -> ReplicaScreenPositionData(ReplicaScreenAdapterPos(item.spreadIndex))
                        }
                    }
                }
            } ?: spreadId?.let { id ->
                withContext(Dispatchers.IO) {
                    // Used only when no page position resolved; both modes then open at the same
                    // spread index because there is no single page to point at.
                    spreadItems.indexOfFirst { it.spreadId == id }.takeIf { it >= 0 }?.let { spreadIndex ->
                        ReplicaScreenMode.entries.associateWith {
                            ReplicaScreenPositionData(ReplicaScreenAdapterPos(spreadIndex))
                        }
                    }
                }
            } ?: ReplicaScreenMode.entries.associateWith { ReplicaScreenPositionData() }

            // Loaded must be reduced before the side effects below, which assume the screen
            // already has its data.
            syntax.reduce {
                ReplicaScreenState.Loaded(
                    screenData,
                    positionData,
                    articleId,
                    isWholeIssueLoaded
                )
            }

            // Opening the issue marks it read; the progress bar is hidden only when both text and
            // media are fully downloaded.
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

            // Initial navigation runs only on the first Init so a later reload does not reopen the
            // overview or article.
            if (action.firstTime) {
                when (action.initDestination) {
                    ReplicaSubDestination.Overview -> ReplicaScreenSideEffect.OpenOverview(
                        contextIssue.identifier,
                        issue.identifier
                    )
                    ReplicaSubDestination.CollectiveWork -> {
                        // The collective work view is shown only outside continuous mode and when
                        // inserted pages and spreads both exist.
                        if (!isWholeIssueLoaded && insertedPageItems.isNotEmpty() && insertedSpreadItems.isNotEmpty()) {
                            reduceLoadedState(syntax) { loaded ->
                                loaded.copy(showCollectiveWork = true)
                            }
                        }
                        // This branch changes state instead of posting a side effect, so it yields
                        // null.
                        null
                    }
                    is ReplicaSubDestination.Article -> articleId?.let { id ->
                        ReplicaScreenSideEffect.OpenArticle(
                            contextIssue.identifier,
                            issue.identifier,
                            id
                        )
                    }
                    null -> null
                }?.let { sideEffect ->
                    syntax.postSideEffect(sideEffect)
                }
            }
        }.onLeft { error ->
            crashlytics.recordException(ReplicaInitException(error))
            // Any failure closes the screen after it is recorded, as there is no partial state to
            // show.
            syntax.postSideEffect(ReplicaScreenSideEffect.CloseScreen)
        }
    }

    private suspend fun process(
        syntax: SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>,
        error: DownloadIssueUseCase.Error,
        issueId: IssueIdentifier
    ) {
        // Each download error kind maps to its own localized message, shown as a side effect.
        val msgId = when (error) {
            is DownloadIssueUseCase.Error.Fail ->
                R.string.toastmsg_issue_loading_error

            is DownloadIssueUseCase.Error.NoNetworkConnection ->
                R.string.toastmsg_request_failed
        }
        val message = context.getString(msgId)
        syntax.postSideEffect(ReplicaScreenSideEffect.ShowMessage(message))
    }

    companion object

}
