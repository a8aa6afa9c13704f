package se.synenia.media.reader.replica.screens.state

import android.content.Context
import arrow.core.raise.nullable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import se.synenia.media.reader.ads.AdsManager
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.replica.screens.ReplicaItem
import se.synenia.media.reader.replica.screens.state.ReplicaScreenState.Loaded
import se.synenia.media.reader.replica.usecase.DownloadIssueUseCase
import se.synenia.media.reader.reporting.Analytics
import se.synenia.media.reader.utils.convertToReplicaPageBox
import se.synenia.media.reader.utils.isUrlValidForBrowser
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.ReplicaPage
import se.synenia.prenly.domain.model.ReplicaPageBoxTO
import se.synenia.prenly.domain.model.archive.ReplicaPageBoxType
import unnamed.ConfigProvider
import unnamed.SupportLogger
import unnamed.VisitBinder

@Factory
class ReplicaScreenActionProcessorImpl(
    context: Context,
    @InjectedParam private val containerHost: ContainerHost<ReplicaScreenState, ReplicaScreenSideEffect>,
    private val adsManager: AdsManager,
    private val downloadIssue: DownloadIssueUseCase,
    private val configRepository: ConfigProvider,
    private val crashlytics: VisitBinder,
) : ReplicaScreenActionProcessor {

    /**
     * Keeps the application context so this factory-scoped processor never holds an Activity; only
     * resources are read from it.
     */
    private val context: Context = context.applicationContext

    init {
        containerHost.intent {
            sendPublicationOpenEvents()
        }
    }

    private fun sendReplicaPageOpenEvents(
        positionData: ReplicaScreenPositionData,
        loadedState: Loaded,
        issue: Issue,
        pages: List<ReplicaPage>,
    ) {
        val adapterPos = positionData.position
        val prevAdapterPos = positionData.prevPosition
        val changed = adapterPos != prevAdapterPos

        // With an unchanged position, page open events are still sent when the loaded state forces
        // them; otherwise a re-settle on the same position sends nothing.
        if (changed || loadedState.forcePageChangedAnalytics) {
            // One event per page, so a spread of two pages reports both.
            pages
                .forEach { page ->
                    SupportLogger.instance.debug(
                        "Replica page open: page ${page.pageNumber} of issue ${issue.identifier}"
                    )
                    Analytics.sendReplicaPageOpen(
                        issue,
                        page,
                        context.resources.configuration.orientation,
                    )
                }
        }
    }

    private suspend fun SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>.sendPublicationOpenEvents() {
        // Collects for as long as the intent started in init runs, so PublicationOpened is posted
        // once per distinct issue in Loaded state, not on every state change such as a position
        // update.
        containerHost.container.stateFlow
            .filterIsInstance<Loaded>()
            .map { it.issue }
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

    private fun createBoxViewEvent(
        page: ReplicaPage,
        box: ReplicaPageBoxTO,
    ): Pair<Int, ReplicaPageBoxType> =
        Pair(
            page.pageNumber,
            box.convertToReplicaPageBox().type,
        )

    /**
     * Narrows a box event to Url boxes; every other box type maps to null so callers can drop it
     * with mapNotNull.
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
     * Only valid after toBoxViewEvent has kept the pair; on a non-Url type the cast throws
     * ClassCastException.
     */
    private fun Pair<Int, ReplicaPageBoxType>.isUrlBox(): Boolean =
        (second as ReplicaPageBoxType.Url).url.isUrlValidForBrowser()

    /**
     * Stamps the issue's last read time with the current time and commits it at once.
     */
    private fun updateLastRead(issueId: IssueIdentifier) {
        IssueInfoCache
            .getWriter(issueId)
            .setLastReadDate(DateTime.now())
            .commit()
    }

    override fun invoke(action: ReplicaScreenAction) {
        // Each action runs in its own Orbit intent; the when is exhaustive over the action types
        // handled here.
        containerHost.intent {
            when (action) {
                is ReplicaScreenAction.Init -> process(action)
                is ReplicaScreenAction.UpdateArticleId -> process(action)
                is ReplicaScreenAction.ShowReplicaSpread -> process(action)
                is ReplicaScreenAction.ShowReplicaIssue -> process(action)
                is ReplicaScreenAction.ShowInterstitialAd -> process(action)
                is ReplicaScreenAction.OnPageStateIdle -> process(action)
                is ReplicaScreenAction.OnPageSelected -> process(action)
            }
        }
    }

    private suspend fun SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>.process(
        action: ReplicaScreenAction.OnPageStateIdle,
    ) {
        // Idle events that arrive before the screen is loaded are ignored.
        val loadedState = getLoadedValueOrNull() ?: return
        val positionData = loadedState.adapterPositionData(action.currentScreenMode)
        positionData.apply {
            SupportLogger.instance.debug("Changing position: $this")
        }

        // Reduces only on a real position change, which avoids a redundant state emission when the
        // pager settles where it already was.
        if (positionData.position != positionData.prevPosition) {
            reduceLoadedState { reduceWith(loadedState) }
        }
    }

    private suspend fun SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>.process(
        action: ReplicaScreenAction.ShowInterstitialAd,
    ) {
        // Any null along the way (not loaded, no matching page item) ends the block quietly,
        // leaving state unchanged.
        nullable {
            val loadedState = getLoadedValueOrNull().bind()
            // The page lookup runs on the IO dispatcher, off the intent's context.
            val navigatePageItem: ReplicaItem = withContext(Dispatchers.IO) {
                loadedState.findPageItem(action).bind()
            }
            val positionData = positionForPageItem(loadedState, navigatePageItem)
            reduceLoadedState {
                withNewPositions(
                    newPositions = positionData,
                    previousValue = this,
                )
            }
        }
    }
}
