/*
 * Routes reader events to a set of analytics reporters: one Prenlytics reporter plus one
 * AnalyticsTracker per init configuration. init starts a one-shot read of the analytics settings.
 * When the settings arrive, the reporters are built, the Prenlytics event pipeline is wired up,
 * and consent status updates are subscribed. Each send call wraps its work in a lambda that runs
 * once per reporter, after filtering by event name against that reporter's statistics module.
 * Until the first consent status or consent error arrives, those lambdas wait in a small queue and
 * are replayed in order afterwards, so they read state such as the base URL at replay time.
 */
package se.synenia.media.reader.reporting

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.sqlite.db.SupportSQLiteOpenHelper
import co.touchlab.kermit.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory as RequerySQLiteOpenHelperFactory
import java.util.LinkedList
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.base.ssl.PrenlySSLConfigurationProvider
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.consentmanagement.ConsentManagementReport
import se.synenia.media.reader.consentmanagement.isNoCmp
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.media.reader.utils.DateUtils
import se.synenia.media.reader.utils.IssueTitleFinder
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.ReplicaPage
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.reporting.model.PrenlyticsStatisticsModule
import se.synenia.prenly.domain.reporting.model.PulseStatisticsModule
import se.synenia.prenly.domain.reporting.model.Statistics
import se.synenia.prenly.domain.reporting.model.StatisticsModule
import unnamed.AnalyticsContext
import unnamed.AnalyticsGraph
import unnamed.AnalyticsTracker
import unnamed.ApiClient
import unnamed.AppOpenParams
import unnamed.ArticleAudioAuxiliaryData
import unnamed.ArticleAudioStartParams
import unnamed.ArticleAudioStopParams
import unnamed.ArticleOpenParams
import unnamed.BannerClickParams
import unnamed.BatchSerializer
import unnamed.ClientConfigInitializer
import unnamed.ClientSettingsBuilder
import unnamed.ClockProvider
import unnamed.CompositeConfigurer
import unnamed.ConfigStore
import unnamed.ContentPlugin
import unnamed.DatabaseCallback
import unnamed.DatabaseDriver
import unnamed.DefaultClientConfigurer
import unnamed.DeviceInfoProvider
import unnamed.EventAdapters
import unnamed.EventProcessor
import unnamed.EventQueue
import unnamed.EventSender
import unnamed.EventSerializer
import unnamed.EventStorage
import unnamed.EventUploader
import unnamed.ExternalAudio
import unnamed.ExternalAudioStartParams
import unnamed.ExternalAudioStopParams
import unnamed.ExternalUrlClickedParams
import unnamed.FavoriteChangedParams
import unnamed.HttpClientSetup
import unnamed.HttpEngine
import unnamed.HttpEngineConfig
import unnamed.IdGenerator
import unnamed.JsonContentConfigurer
import unnamed.LoggingConfigurer
import unnamed.LoggingPlugin
import unnamed.PodcastData
import unnamed.PodcastEpisodeStartParams
import unnamed.PodcastEpisodeStopParams
import unnamed.PrenlyConsents
import unnamed.PrenlyticsAnalyticsReporter
import unnamed.PrenlyticsDatabase
import unnamed.PublicationOpenParams
import unnamed.PulseReporterConfiguration
import unnamed.PushNotificationOpenParams
import unnamed.ReplicaBoxLinkClickParams
import unnamed.ReplicaBoxLinkViewParams
import unnamed.ReplicaPageOpenParams
import unnamed.ReporterInitConfiguration
import unnamed.SessionAdapter
import unnamed.SessionRepository
import unnamed.SharedConsentReport
import unnamed.SslClientConfigurer
import unnamed.SslSocketConfig
import unnamed.SupportLogger
import unnamed.TimeoutConfigurer
import unnamed.TimeoutPlugin
import unnamed.TimestampAdapter
import unnamed.TitleOpenParams
import unnamed.TitlesOverviewOpenParams
import unnamed.VisitAdapter

/**
 * Analytics facade for event logging and statistics management.
 *
 * This object provides a centralized interface for logging analytics events to multiple reporter implementations
 * (Prenlytics and Firebase). It handles initialization based on the app configuration, manages consent lifecycle,
 * and queues events while the consent status is pending.
 *
 * ### Initialization
 * Call [init] during application startup to fetch the configuration and initialize reporters.
 *
 * ### Event Logging
 * Use the `send*` methods to log various analytics events (app open, article view, podcast playback, etc.).
 * Events are dispatched to the configured reporters once the consent status is known.
 *
 */
object Analytics: KoinComponent {

    /**
     * Flips to true once, on the first consent status or consent error, and never goes back; while
     * false, events are queued instead of delivered. It can only be set after reporters is
     * assigned, because the consent subscription starts after the reporters are built.
     */
    private var readyToSend = false

    /**
     * Pending per-reporter invocations, oldest first; capped in
     * invokeReporterWithCrashlyticsWrapper and emptied by onConsentStatusChanged.
     */
    private val eventsQueue = LinkedList<(AnalyticsReporterWrapper) -> Unit>()

    /**
     * Set from the analytics settings and read by toDeeplinkAbsoluteUrl inside event lambdas,
     * which may run on another thread; while it is null every deeplink URL is null.
     */
    @Volatile
    private var appBaseUrl: String? = null

    /**
     * List of active analytics reporters (Prenlytics, Firebase).
     * Initialized asynchronously after fetching the statistics configuration.
     */
    private lateinit var reporters: List<AnalyticsReporterWrapper>

    /**
     * Initializes analytics reporters with provided configuration.
     * Adds lifecycle observer for app backgrounding.
     */
    @JvmStatic
    fun init(
        context: Context,
        reporterInitConfigurations: List<ReporterInitConfiguration>
    ) {
        // The settings fetch is asynchronous, so this returns before any reporter exists; events
        // sent in the meantime are queued.
        initUsingAppConfig(context, reporterInitConfigurations)
        // Observes the whole process lifecycle, so onStop fires when the app as a whole goes to
        // the background, not once per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver)
    }

    /**
     * Sends a replica page open event to all configured reporters.
     *
     * @param issue The publication containing the opened page
     * @param page The replica page that was opened
     * @param orientation Device orientation (in landscape the spread's URL is reported)
     */
    @JvmStatic
    fun sendReplicaPageOpen(
        issue: Issue,
        page: ReplicaPage?,
        orientation: Int,
    ) {
        // A null page returns at once, so nothing is queued either.
        page ?: return
        send("replica_page_open") {
            // Everything in this block runs once for each reporter that tracks the event, and only
            // when the event is actually delivered, which may be after consent arrives.
            val replicaSpread = issue.getReplicaSpreadByPage(page)
            // 2 is the landscape orientation
            val url = if (orientation == 2 && replicaSpread != null) {
                replicaSpread.relativePath.toDeeplinkAbsoluteUrl()
            } else {
                page.relativePath.toDeeplinkAbsoluteUrl()
            }
            val titleId = issue.titleId.toString()
            // The title lookup is repeated for every reporter that tracks the event, because the
            // block runs per reporter.
            val titleSlug = getSlug(IssueTitleFinder.getAndSaveTitleForIssue(issue))
            // The !! assertions in this block throw inside the reporter loop, where
            // invokeReporterWithCrashlyticsWrapper catches, logs and records them instead of
            // letting them reach the caller.
            val issueId = issue.id!!
            val issueSlug = getSlug(issue)
            val pageNumber = page.pageNumber
            val partSlug = if (replicaSpread == null) "" else replicaSpread.partSlug!!
            val publicationDate = DateUtils.toIsoDateStamp(issue.publicationDate!!)
            it.logReplicaPageOpen(
                ReplicaPageOpenParams(
                    pageNumber,
                    titleId,
                    titleSlug,
                    issueId,
                    issueSlug,
                    partSlug,
                    publicationDate,
                    url
                )
            )
        }
    }

    /**
     * Sends an article open event to all configured reporters.
     *
     * @param issue The publication containing the article
     * @param article The article that was opened
     */
    @JvmStatic
    fun sendArticleOpen(issue: Issue, article: Article?) {
        // A null article returns before anything is queued.
        article ?: return
        send("article_open") {
            val titleId = issue.titleId.toString()
            val titleSlug = getSlug(IssueTitleFinder.getAndSaveTitleForIssue(issue))
            val issueId = issue.id!!
            val issueSlug = getSlug(issue)
            val publicationDate = DateUtils.toIsoDateStamp(issue.publicationDate!!)
            val articleId = article.id.toString()
            val externalId = article.externalId
            val name = article.name
            val articleSlug = getSlug(article)
            // Like the other !! fields, a missing section slug throws inside the wrapper, so this
            // reporter and any later ones miss the event.
            val sectionSlug = article.sectionSlug!!
            // This is null when no base URL is set yet, or when the article path is null or blank.
            val url = article.relativePath.toDeeplinkAbsoluteUrl()
            it.logArticleOpen(
                ArticleOpenParams(
                    titleId,
                    titleSlug,
                    issueId,
                    issueSlug,
                    publicationDate,
                    articleId,
                    externalId,
                    name,
                    articleSlug,
                    sectionSlug,
                    url
                )
            )
        }
    }

    /**
     * Sends a title open event to all configured reporters.
     * Nothing is sent if the title isn't cached.
     *
     * @param titleId Id of the opened title
     */
    fun sendTitleOpen(titleId: Int) {
        // The cache is read at call time, not in the lambda. An uncached title drops the event
        // right away, and a queued event keeps the title that was found now.
        val title = TitleCache.getTitle(titleId) ?: return
        send("title_open") {
            it.logTitleOpen(
                TitleOpenParams(
                    title.id.toString(),
                    title.slug!!,
                    title.relativePath.toDeeplinkAbsoluteUrl()
                )
            )
        }
    }

    /**
     * Sends an external URL open event to all configured reporters.
     *
     * @param url The external URL being opened
     */
    @JvmStatic
    fun sendExternalUrlOpen(url: String) {
        // The URL is passed through as given, not turned into a deeplink.
        send("external_url_clicked") {
            it.logExternalUrlClicked(ExternalUrlClickedParams(url))
        }
    }

    /**
     * Sends an article audio start event to all configured reporters.
     *
     * @param auxiliaryData Article metadata for context
     * @param durationMillis Audio duration in milliseconds
     * @param playbackPosition Playback position
     */
    @JvmStatic
    fun logArticleAudioStart(
        auxiliaryData: ArticleAudioAuxiliaryData,
        durationMillis: Long,
        playbackPosition: Int,
    ) = send("article_audio_start") {
        // The title slug and the date fall back to empty strings instead of throwing, unlike the
        // issue-based events.
        val titleId = auxiliaryData.titleId
        // Duration is truncated to whole seconds, so 125,900 ms becomes 125; the playback position
        // is passed through unchanged.
        it.logArticleAudioStart(
            ArticleAudioStartParams(
                titleId.toString(),
                IssueTitleFinder.getTitleById(titleId)?.slug ?: "",
                auxiliaryData.publicationDate?.let { date -> DateUtils.toIsoDateStamp(date) } ?: "",
                auxiliaryData.issueId,
                auxiliaryData.issueSlug,
                auxiliaryData.articleId,
                auxiliaryData.articleName,
                auxiliaryData.articleSlug,
                playbackPosition,
                (durationMillis / 1000).toInt()
            )
        )
    }

    /**
     * Sends an article audio stop event to all configured reporters.
     *
     * @param auxiliaryData Article metadata for context
     * @param durationMillis Audio duration in milliseconds
     * @param playbackPosition Playback position
     * @param playedDuration How long the audio was played
     */
    @JvmStatic
    fun logArticleAudioStop(
        auxiliaryData: ArticleAudioAuxiliaryData,
        durationMillis: Long,
        playbackPosition: Int,
        playedDuration: Int,
    ) = send("article_audio_stop") {
        // Built the same way as the start event, with playedDuration added as given.
        val titleId = auxiliaryData.titleId
        it.logArticleAudioStop(
            ArticleAudioStopParams(
                titleId.toString(),
                IssueTitleFinder.getTitleById(titleId)?.slug ?: "",
                auxiliaryData.publicationDate?.let { date -> DateUtils.toIsoDateStamp(date) } ?: "",
                auxiliaryData.issueId,
                auxiliaryData.issueSlug,
                auxiliaryData.articleId,
                auxiliaryData.articleName,
                auxiliaryData.articleSlug,
                playbackPosition,
                (durationMillis / 1000).toInt(),
                playedDuration
            )
        )
    }

    /**
     * Sends an external audio start event.
     *
     * @param externalAudio External audio metadata
     * @param playbackPosition Playback position
     */
    fun logExternalAudioStart(externalAudio: ExternalAudio, playbackPosition: Int) = send(
        "external_audio_start"
    ) {
        // External audio carries no title or issue context. Its own durationMillis is truncated to
        // whole seconds, so 59,999 ms gives 59.
        it.logExternalAudioStart(
            ExternalAudioStartParams(
                externalAudio.id,
                externalAudio.title,
                playbackPosition,
                (externalAudio.durationMillis / 1000).toInt()
            )
        )
    }

    /**
     * Sends an external audio stop event.
     *
     * @param externalAudio External audio metadata
     * @param playbackPosition Playback position
     * @param playedDuration How long the audio was played
     */
    fun logExternalAudioStop(externalAudio: ExternalAudio, playbackPosition: Int, playedDuration: Int) = send(
        "external_audio_stop"
    ) {
        // The stop params take position and duration first, unlike the start params, so the
        // argument order matters here.
        it.logExternalAudioStop(
            ExternalAudioStopParams(
                playbackPosition,
                (externalAudio.durationMillis / 1000).toInt(),
                externalAudio.id,
                externalAudio.title,
                playedDuration
            )
        )
    }

    /**
     * Sends a podcast episode start event to all configured reporters.
     *
     * @param podcastData Podcast episode metadata
     * @param durationMillis Episode duration in milliseconds
     * @param playbackPosition Playback position
     */
    fun logPodcastEpisodeStart(podcastData: PodcastData, durationMillis: Long, playbackPosition: Int) = send(
        "podcast_episode_start"
    ) {
        // A missing publication date becomes an empty string rather than skipping the event.
        val publicationDate = podcastData.publicationDate?.let { date -> DateUtils.toIsoDateStamp(date) } ?: ""
        it.logPodcastEpisodeStart(
            PodcastEpisodeStartParams(
                podcastData.podcastId,
                podcastData.podcastName,
                podcastData.episodeId,
                podcastData.episodeName,
                publicationDate,
                playbackPosition,
                (durationMillis / 1000).toInt()
            )
        )
    }

    /**
     * Sends a podcast episode stop event to all configured reporters.
     *
     * @param podcastData Podcast episode metadata
     * @param durationMillis Episode duration in milliseconds
     * @param playbackPosition Playback position
     * @param playedDuration How long the episode was played
     */
    fun logPodcastEpisodeStop(
        podcastData: PodcastData,
        durationMillis: Long,
        playbackPosition: Int,
        playedDuration: Int
    ) = send(
        "podcast_episode_stop"
    ) { reporter ->
        val publicationDate = podcastData.publicationDate?.let { date -> DateUtils.toIsoDateStamp(date) } ?: ""
        // Same fields as the start event plus playedDuration; the duration is truncated to whole
        // seconds.
        reporter.logPodcastEpisodeStop(
            PodcastEpisodeStopParams(
                podcastData.podcastId,
                podcastData.podcastName,
                podcastData.episodeId,
                podcastData.episodeName,
                publicationDate,
                playbackPosition,
                (durationMillis / 1000).toInt(),
                playedDuration
            )
        )
    }

    /**
     * Sends a push notification open event to all configured reporters.
     *
     * @param notificationUid Push notification ID
     * @param sentAt Send timestamp
     * @param title Notification title
     * @param body Notification body
     */
    @JvmStatic
    fun sendPushMessageOpen(
        notificationUid: String,
        sentAt: String,
        title: String?,
        body: String,
    ) {
        // Title may be null and is passed through. The event name differs from the method name,
        // and statistics modules match on the event name.
        send("prenly_push_notification_open") {
            it.logPushNotificationOpen(
                PushNotificationOpenParams(
                    notificationUid,
                    sentAt,
                    title,
                    body
                )
            )
        }
    }

    /**
     * Sends a replica box link view event to all configured reporters.
     *
     * @param issue The publication containing the box link
     * @param pageNumber The page number where the link appears
     * @param boxUrl The URL of the box link
     * @param boxUrlId Optional identifier for the box link
     */
    @JvmStatic
    fun sendReplicaBoxLinkView(
        issue: Issue,
        pageNumber: Int,
        boxUrl: String,
        boxUrlId: String?,
    ) {
        // Unlike sendReplicaPageOpen, nothing is checked up front. The issue id and date are
        // asserted inside the lambda, so a missing value fails per reporter and is recorded by the
        // wrapper.
        send("replica_box_link_view") { reporter ->
            val titleSlug = getSlug(IssueTitleFinder.getAndSaveTitleForIssue(issue))
            // The issue id goes out twice, as text and as the raw value, in separate params
            // fields.
            val issueIdText = issue.id.toString()
            val publicationDate = DateUtils.toIsoDateStamp(issue.publicationDate!!)
            val issueSlug = getSlug(issue)
            val issueId = issue.id!!
            reporter.logReplicaBoxLinkView(
                ReplicaBoxLinkViewParams(
                    pageNumber,
                    boxUrl,
                    boxUrlId,
                    titleSlug,
                    issueIdText,
                    publicationDate,
                    issueSlug,
                    issueId
                )
            )
        }
    }

    /**
     * Sends a publication open event to all configured reporters.
     *
     * @param issue The publication that was opened
     */
    @JvmStatic
    fun sendPublicationOpen(issue: Issue) {
        // Reads the same issue fields as the box-link events, and the title lookup again runs once
        // per tracking reporter.
        send("publication_open") { reporter ->
            val issueSlug = getSlug(issue)
            val issueId = issue.id!!
            val publicationDate = DateUtils.toIsoDateStamp(issue.publicationDate!!)
            val titleSlug = getSlug(IssueTitleFinder.getAndSaveTitleForIssue(issue))
            val issueIdText = issue.id.toString()
            reporter.logPublicationOpen(
                PublicationOpenParams(issueSlug, issueId, publicationDate, titleSlug, issueIdText)
            )
        }
    }

    /**
     * Sends a titles overview open event to all configured reporters.
     */
    fun sendTitlesOverviewOpen() {
        send("titles_overview_open") {
            // The overview path is fixed; with no base URL the URL field is null.
            it.logTitlesOverviewOpen(TitlesOverviewOpenParams("/titles".toDeeplinkAbsoluteUrl()))
        }
    }

    /**
     * Sends a banner click event to all configured reporters.
     *
     * @param bannerType The type/category of the banner
     * @param destinationUrl The URL the banner links to
     */
    @JvmStatic
    fun sendBannerClick(bannerType: String, destinationUrl: String) {
        send("banner_click") {
            it.logBannerClick(BannerClickParams(bannerType, destinationUrl))
        }
    }

    /**
     * Sends a replica box link click event to all configured reporters.
     *
     * @param issue The publication containing the box link
     * @param pageNumber The page number where the link appears
     * @param boxUrl The URL of the box link
     * @param boxUrlId Optional identifier for the box link
     */
    @JvmStatic
    fun sendReplicaBoxLinkClick(
        issue: Issue,
        pageNumber: Int,
        boxUrl: String,
        boxUrlId: String?,
    ) {
        // Same field set as sendReplicaBoxLinkView; only the reporter method and the event name
        // differ.
        send("replica_box_link_click") {
            val titleSlug = getSlug(IssueTitleFinder.getAndSaveTitleForIssue(issue))
            val issueIdText = issue.id.toString()
            val publicationDate = DateUtils.toIsoDateStamp(issue.publicationDate!!)
            val issueSlug = getSlug(issue)
            val issueId = issue.id!!
            it.logReplicaBoxLinkClick(
                ReplicaBoxLinkClickParams(
                    pageNumber,
                    boxUrl,
                    boxUrlId,
                    titleSlug,
                    issueIdText,
                    publicationDate,
                    issueSlug,
                    issueId
                )
            )
        }
    }

    /**
     * Sends a favorite title remove event to all configured reporters.
     *
     * @param title The title that was removed from favorites
     */
    @JvmStatic
    fun sendFavoriteTitleRemove(title: Title) {
        // Title id and slug are read at delivery time, and a title whose slug is null throws
        // inside the wrapper.
        send("favorite_title_remove") {
            it.logFavoriteRemoved(FavoriteChangedParams(title.id.toString(), getSlug(title)))
        }
    }

    /**
     * Sends a favorite title add event to all configured reporters.
     *
     * @param title The title that was added to favorites
     */
    @JvmStatic
    fun sendFavoriteTitleAdd(title: Title) {
        // Mirrors the remove event, with a different event name and reporter method.
        send("favorite_title_add") {
            it.logFavoriteAdded(FavoriteChangedParams(title.id.toString(), getSlug(title)))
        }
    }

    /**
     * Sends an app open event to all configured reporters.
     *
     * @param notificationsActivated Whether push notifications are enabled
     */
    @JvmStatic
    fun sendAppOpen(notificationsActivated: Boolean) {
        // The event name carries a prefix, so a statistics module must list prenly_app_open to
        // receive this event.
        send("prenly_app_open") {
            it.logAppOpen(AppOpenParams(notificationsActivated))
        }
    }

    /**
     * App lifecycle observer that dispatches all reporters when the app is stopped.
     */
    object AppLifecycleObserver : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            // Settings may not have arrived yet, so reporters can still be unassigned; this check
            // avoids the lateinit exception.
            if (Analytics::reporters.isInitialized) {
                reporters.forEach {
                    // dispatch reaches each underlying reporter through the wrapper's delegation,
                    // whatever its event filter and whether or not consent is known yet.
                    it.dispatch()
                }
            }
        }
    }

    /**
     * Asynchronously fetches the statistics configuration from the app settings
     * and initializes reporters when complete. Errors are logged for debugging.
     */
    @SuppressLint("CheckResult")
    private fun initUsingAppConfig(
        context: Context,
        reporterInitConfigurations: List<ReporterInitConfiguration>
    ) {
        // firstOrError takes only one settings emission, so later settings changes do not rebuild
        // the reporters. If the source fails or ends without a value, the error consumer only
        // logs, reporters stay unassigned and events keep queueing.
        ConfigurationRepositoryFactory
            .repo
            .prenlyAnalyticsSettings
            .firstOrError()
            .subscribe(
                AnalyticsSettingsConsumer(context, reporterInitConfigurations),
                AnalyticsSettingsErrorConsumer
            )
    }

    /**
     * Subscribes to CMP module status changes.
     * Triggered when user consent for analytics is granted/revoked.
     */
    @SuppressLint("CheckResult")
    internal fun subscribeForCmpUpdates() {
        // Called only after the reporters are built, because the status consumer walks reporters.
        // Each emitted status pushes consent into the reporters and then releases the queue.
        ConsentManagementModuleHolder
            .subscribeForConsentModuleStatusChanges()
            .subscribe(CmpStatusConsumer, CmpStatusErrorConsumer)
    }

    /**
     * Initializes analytics reporters based on the app configuration.
     */
    @Suppress("SPELL_CHECKING_INSPECTION")
    internal fun initReportersBasedOnConfig(
        context: Context,
        reporterInitConfigurations: List<ReporterInitConfiguration>,
        statistics: Statistics,
        appName: String?,
        appBaseUrl: String?,
    ) {
        // Stored first so that deeplink URLs can be built by every event delivered from now on,
        // including queued ones replayed after consent.
        this.appBaseUrl = appBaseUrl
        // Resolved from Koin through KoinComponent. The Prenlytics reporter reads its SSL data
        // from this provider.
        val sslConfigurationProvider: PrenlySSLConfigurationProvider = get()
        // The list always starts with exactly one Prenlytics reporter.
        val initializedReporter = mutableListOf<AnalyticsContext>(
            PrenlyticsAnalyticsReporter(context, sslConfigurationProvider)
        )
        if (reporterInitConfigurations.filter { it !is ReporterInitConfiguration }.isNotEmpty()) {
            SupportLogger.logWarning()
        }
        // Each configuration adds one AnalyticsTracker, so two configurations give three reporters
        // in all. Each reporter is wrapped with the statistics module chosen below.
        reporters = initializedReporter
            .plus(reporterInitConfigurations.filterIsInstance<ReporterInitConfiguration>().map { AnalyticsTracker() })
            .map { reporter ->
                val statisticsModule = when (reporter) {
                    is AnalyticsTracker -> {
                        // Trackers get a global event data provider set on the tracker itself and
                        // no module in the wrapper; send still passes them every event.
                        reporter.statisticsModule = AnalyticsStatisticsModuleGlobalEventData1()
                        null
                    }

                    is PrenlyticsAnalyticsReporter -> {
                        // Only the first Prenlytics module in the statistics is used. If there is
                        // none, the wrapper gets null and send delivers nothing to this reporter.
                        val module = statistics.modules.filterIsInstance<PrenlyticsStatisticsModule>().firstOrNull()
                        val configurationProvider = PrenlyticsStatisticsModuleProvider(module, appName)
                        val config = configurationProvider.prenlyticsReporterConfiguration
                        // A null config, which happens when the module or its config is missing,
                        // skips the pipeline setup; the provider and the module are still attached
                        // below.
                        if (config != null) {
                            // The visit timeout from the config, already in milliseconds, becomes
                            // a Duration: 1,800,000 ms is 30 minutes.
                            val configInitializer = ClientConfigInitializer(
                                config,
                                config.visitIdTimeoutMsec.toDuration(DurationUnit.MILLISECONDS)
                            )
                            val existingGraph = reporter.analyticsGraph
                            if (existingGraph != null) {
                                // An existing graph only receives the new config through its
                                // holder; it is not rebuilt.
                                existingGraph.holder.updateState(configInitializer)
                            } else {
                                val appContext = reporter.appContext
                                val sslData = reporter.sslConfigurationProvider.sslData
                                // Without SSL data from the provider, a null socket config is
                                // handed to SslClientConfigurer.
                                val sslSocketConfig = if (sslData != null) {
                                    SslSocketConfig(sslData.sslContext.socketFactory, sslData.trustManager)
                                } else {
                                    null
                                }
                                // The positional settings include the endpoint URL and API key
                                // from the config, the Main and IO dispatchers, and the shared
                                // clock provider.
                                val settingsBuilder = ClientSettingsBuilder(
                                    config.url,
                                    config.apiKey,
                                    null,
                                    null,
                                    3,
                                    20.seconds,
                                    1.hours,
                                    false,
                                    false,
                                    Dispatchers.Main,
                                    Dispatchers.IO,
                                    ClockProvider.instance()
                                )
                                // The config initializer is applied to the builder before the
                                // builder is locked and built, so its values end up in the built
                                // settings.
                                configInitializer(settingsBuilder)
                                settingsBuilder.locked = true
                                val settings = settingsBuilder.build()
                                // ConfigStore holds the settings and is shared by the session
                                // repository, uploader, processor, sender and graph, so a later
                                // updateState reaches all of them.
                                val holder = ConfigStore(settings)
                                // Requery's SQLite helper backs the event store in a database file
                                // named prenlytics.db. The two false flags are the androidx
                                // Configuration options for the no-backup directory and for data
                                // loss on recovery.
                                val openHelper = RequerySQLiteOpenHelperFactory().create(
                                    SupportSQLiteOpenHelper.Configuration(
                                        appContext,
                                        "prenlytics.db",
                                        DatabaseCallback(),
                                        false,
                                        false
                                    )
                                )
                                val driver = DatabaseDriver(openHelper)
                                val engineConfig = HttpEngineConfig()
                                engineConfig.poolSize = 10
                                // The default configurer is combined with the SSL configurer, so
                                // custom SSL data, when present, applies to clients built on this
                                // engine.
                                engineConfig.configurer = CompositeConfigurer(
                                    DefaultClientConfigurer,
                                    SslClientConfigurer(sslSocketConfig)
                                )
                                val httpEngine = HttpEngine(engineConfig)
                                val sessionRepository = SessionRepository(appContext, holder)
                                // One Json instance is shared by the serializers, the HTTP content
                                // plugin and the processor.
                                val json = Json
                                val deviceInfoProvider = DeviceInfoProvider(appContext, settings.dispatchers)
                                val eventSerializer = EventSerializer(json)
                                val batchSerializer = BatchSerializer(eventSerializer)
                                val eventAdapters = EventAdapters(eventSerializer, eventSerializer, eventSerializer)
                                val visitAdapter = VisitAdapter()
                                val sessionAdapter = SessionAdapter()
                                val timestampAdapter = TimestampAdapter()
                                // The database is assembled from the driver and the column
                                // adapters built above.
                                val database = PrenlyticsDatabase(
                                    driver,
                                    visitAdapter,
                                    batchSerializer,
                                    eventAdapters,
                                    timestampAdapter,
                                    sessionAdapter
                                )
                                // The JSON content, timeout and logging plugins are installed
                                // before ApiClient is created from this setup.
                                val clientSetup = HttpClientSetup()
                                clientSetup.install(ContentPlugin.key, JsonContentConfigurer(json))
                                clientSetup.install(TimeoutPlugin.key, TimeoutConfigurer())
                                clientSetup.install(LoggingPlugin.key, LoggingConfigurer())
                                val apiClient = ApiClient(httpEngine, clientSetup)
                                // Settings are read back from the holder, so the queue, storage
                                // and processor use the dispatchers the built settings carry.
                                val currentSettings = holder.settings.value
                                val eventQueue = EventQueue(database, currentSettings.dispatchers)
                                val eventUploader = EventUploader(eventQueue, holder)
                                val eventStorage = EventStorage(database, currentSettings.dispatchers)
                                // The processor is wired through properties, and all of them are
                                // set before the engine loops start.
                                val eventProcessor = EventProcessor()
                                eventProcessor.uploader = eventUploader
                                eventProcessor.sessionRepository = sessionRepository
                                eventProcessor.holder = holder
                                eventProcessor.json = json
                                val processorName = CoroutineName("PrenlyticsEventProcessor")
                                // Processing and storage each run on their own dispatcher from the
                                // settings, tagged with a coroutine name that shows up in
                                // coroutine debugging.
                                eventProcessor.processingContext =
                                    holder.settings.value.dispatchers.processingDispatcher + processorName
                                eventProcessor.storageContext =
                                    holder.settings.value.dispatchers.storageDispatcher + processorName
                                val eventSender = EventSender(apiClient, deviceInfoProvider, holder)
                                IdGenerator(21)
                                // The graph ties storage, processor, sender, holder and uploader
                                // together. All its fields, including the logger and channel, are
                                // assigned before its loops are launched.
                                val graph = AnalyticsGraph()
                                graph.eventStorage = eventStorage
                                graph.eventProcessor = eventProcessor
                                graph.eventSender = eventSender
                                graph.holder = holder
                                graph.eventUploader = eventUploader
                                // The engine scope is built from the settings' dispatcher context;
                                // the three coroutines below live as long as this scope is active.
                                val engineScope = CoroutineScope(
                                    holder.settings.value.dispatchers.createContext() + CoroutineName("PrenlyticsEngine")
                                )
                                val logger = Logger.withTag("PrenlyticsEngine")
                                graph.logger = logger
                                // An unlimited channel never suspends the sender, however many
                                // events pile up.
                                graph.eventChannel = Channel(Channel.UNLIMITED)
                                AnalyticsGraph.setLogSeverity(holder.settings.value.logging.minSeverity)
                                logger.d { "Prenlytics is started" }
                                // Three concurrent loops are started: one processes events, one
                                // reacts to settings changes and one dispatches events.
                                engineScope.launch { graph.processEvents() }
                                engineScope.launch { graph.observeSettings() }
                                engineScope.launch { graph.dispatchEvents() }
                                // Attaching the graph makes a later call on this reporter take the
                                // update branch above instead of building again.
                                reporter.analyticsGraph = graph
                            }
                        }
                        // Assigned even when the config is null, so the reporter can still read
                        // global event data and a possibly null configuration.
                        reporter.reporterConfigurationProvider = configurationProvider
                        module
                    }

                    else -> {
                        // Only Prenlytics reporters and trackers are created above; any other type
                        // would be logged and wrapped with no module.
                        SupportLogger.logWarning()
                        null
                    }
                }
                // send reads the module from this wrapper to filter events by name.
                AnalyticsReporterWrapper(reporter, statisticsModule)
            }
    }

    /**
     * Converts statistics module config to Pulse consent configuration.
     *
     * @return Configuration with consent purpose mappings, or null if not configured
     */
    @Suppress("SPELL_CHECKING_INSPECTION")
    internal fun PulseStatisticsModule.toPulseConfiguration(): PulseReporterConfiguration? = this.config?.consentPurposeMapping
        ?.let {
            // Each purpose list becomes a set, so duplicate ids collapse; a module without a
            // config or a mapping yields null.
            PulseReporterConfiguration(
                it.analytics.toSet(),
                it.marketing.toSet(),
                it.advertisement.toSet(),
                it.personalization.toSet()
            )
        }

    /**
     * Converts [ConsentManagementReport] to the [SharedConsentReport] handed to reporters.
     */
    private fun ConsentManagementReport.toShared(): SharedConsentReport = SharedConsentReport(
        moduleType,
        purposeConsentsStatus,
        serviceConsentsStatus,
        prenlyConsentsStatus?.let {
            // Missing purposes count as not granted: a map holding only ANALYTICAL=true gives
            // (true, false, false). A null status map gives null.
            PrenlyConsents(
                it[Cmp.Purpose.ANALYTICAL] ?: false,
                it[Cmp.Purpose.FUNCTIONAL] ?: false,
                it[Cmp.Purpose.MARKETING] ?: false
            )
        },
        tcString
    )

    /**
     * Checks if user has granted consent for the reporter's user tracking feature.
     */
    private fun isUserTrackingAllowedForReporter(reporter: AnalyticsContext): Boolean =
        mapReporterToCmpUserTrackingFeature(reporter)?.let { feature ->
            ConsentManagementModuleHolder.hasConsentForFeature(feature)
        } ?: false

    /**
     * Maps analytics reporter to corresponding CMP consent feature.
     *
     * @throws UnsupportedOperationException if reporter type is not handled
     */
    private fun mapReporterToCmpFeature(reporter: AnalyticsContext): Cmp.Feature = when (reporter) {
        is AnalyticsTracker -> Cmp.Feature.FIREBASE_ANALYTICS
        is PrenlyticsAnalyticsReporter -> Cmp.Feature.PRENLYTICS_ANALYTICS
        is AnalyticsReporterWrapper -> mapReporterToCmpFeature(reporter.delegateReporter)
        else -> throw UnsupportedOperationException("Reporter not handled: ${reporter::class.simpleName}")
    }

    /**
     * Maps analytics reporter to corresponding CMP user tracking consent feature.
     *
     * @return Null for Firebase and unhandled reporters, Cmp.Feature otherwise
     */
    private fun mapReporterToCmpUserTrackingFeature(reporter: AnalyticsContext): Cmp.Feature? = when (reporter) {
        is AnalyticsTracker -> null
        is PrenlyticsAnalyticsReporter -> Cmp.Feature.PRENLYTICS_USER_TRACKING
        is AnalyticsReporterWrapper -> mapReporterToCmpUserTrackingFeature(reporter.delegateReporter)
        else -> run {
            // Unknown reporter types are logged and have no tracking feature, so
            // isUserTrackingAllowedForReporter returns false for them.
            SupportLogger.logDebug()
            null
        }
    }

    /**
     * Called when CMP consent status changes.
     * Enables event sending and dispatches all queued events.
     */
    internal fun onConsentStatusChanged() {
        // The body runs only once. Later consent changes only update the reporters, because
        // readyToSend stays true.
        if (!readyToSend) {
            SupportLogger.logInfo()
            readyToSend = true
            // Replay goes through the wrapper, which now sees readyToSend true and delivers events
            // in their original order. The queue is cleared after the loop rather than during it,
            // because changing a LinkedList while iterating it throws.
            eventsQueue.forEach {
                invokeReporterWithCrashlyticsWrapper(it)
            }
            eventsQueue.clear()
        }
    }

    /**
     * Updates all reporters with current CMP consent status.
     */
    internal fun updateReportersCmpStatus() {
        // Runs for every emitted status and before the queue is released, so reporters know their
        // consent before any replayed event reaches them.
        val consentReport = ConsentManagementModuleHolder.consentReport
        // Converted lazily, at most once per call, and shared by all reporters.
        val cmpReport by lazy { consentReport.toShared() }
        reporters.forEach { reporterWrapper ->
            val reporter = reporterWrapper.delegateReporter
            // The first flag is consent for the reporter's CMP feature. The second is consent for
            // its user-tracking feature, which is always false for trackers.
            reporter.setupConsent(
                ConsentManagementModuleHolder.hasConsentForFeature(mapReporterToCmpFeature(reporter)),
                isUserTrackingAllowedForReporter(reporter)
            )
            var sharedConsentReport: SharedConsentReport? = cmpReport
            // Prenlytics gets no consent report when no CMP is used
            if (reporter is PrenlyticsAnalyticsReporter && consentReport.isNoCmp) {
                sharedConsentReport = null
            }
            reporter.setConsentReport(sharedConsentReport)
        }
    }

    /**
     * Once ready, this delivers to every reporter. An exception from any reporter ends the loop,
     * so later reporters miss that event; the exception is logged and recorded with Crashlytics
     * instead of reaching the caller.
     */
    private fun invokeReporterWithCrashlyticsWrapper(reporterInvocation: (AnalyticsReporterWrapper) -> Unit) {
        if (readyToSend) {
            try {
                reporters.forEach { reporterInvocation.invoke(it) }
            } catch (e: Exception) {
                SupportLogger.logError()
                FirebaseCrashlytics.getInstance()
                    .recordException(e)
            }
        } else {
            SupportLogger.logInfo()
            // Before readiness, invocations are queued and the oldest is dropped as soon as the
            // size reaches 10. At most nine wait: adding a tenth evicts the first.
            eventsQueue.apply {
                add(reporterInvocation)
                if (size >= 10) {
                    removeFirst()
                }
            }
        }
    }

    /**
     * Forwards the event to every reporter that tracks it: Firebase gets all events,
     * other reporters only those their statistics module lists (or all if it lists none).
     */
    private fun send(eventName: String, onLogEnabled: (AnalyticsContext) -> Unit) =
        invokeReporterWithCrashlyticsWrapper { (reporter, statisticsModule) ->
            when {
                // Trackers receive every event, whatever their module.
                reporter is AnalyticsTracker -> onLogEnabled(reporter)
                // A module that lists no events tracks all of them.
                statisticsModule != null && statisticsModule.eventsToTrack == null -> onLogEnabled(reporter)
                // Otherwise the event name must be in the module's list, and a reporter without a
                // module gets nothing. A Prenlytics module listing only article_open receives
                // sendArticleOpen but not sendBannerClick.
                statisticsModule?.eventsToTrack?.contains(eventName) == true -> onLogEnabled(reporter)
                else -> SupportLogger.logDebug()
            }
        }

    /**
     * A null title yields an empty slug; a title whose slug is null throws, and the wrapper
     * catches it.
     */
    private fun getSlug(title: Title?): String = if (title == null) "" else title.slug!!

    /**
     * A null issue yields an empty slug; a present issue without a slug throws.
     */
    private fun getSlug(issue: Issue?): String = if (issue == null) "" else issue.slug!!

    /**
     * There is no fallback for articles: a missing slug always throws.
     */
    private fun getSlug(article: Article): String = article.slug!!

    /**
     * Returns null when no base URL is set or the path is null or blank. Otherwise it keeps the
     * base URL's scheme, host, query and fragment and replaces only its path with the given one.
     */
    private fun String?.toDeeplinkAbsoluteUrl(): String? {
        val appBaseUrl = appBaseUrl ?: return null
        return this
            ?.takeUnless { it.isBlank() }
            ?.let { Uri.parse(appBaseUrl).buildUpon().path(it).build().toString() }
    }

    /**
     * Pairs a reporter with its statistics module, which decides the events it tracks.
     */
    data class AnalyticsReporterWrapper(
        val delegateReporter: AnalyticsContext,
        val statisticsModule: StatisticsModule? = null,
    ) : AnalyticsContext by delegateReporter

}
