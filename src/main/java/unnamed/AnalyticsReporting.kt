package unnamed

/** One analytics back-end: it receives the events, the consent flags and the consent report. */
interface AnalyticsContext {
    fun logReplicaPageOpen(params: ReplicaPageOpenParams)
    fun logArticleOpen(params: ArticleOpenParams)
    fun logTitleOpen(params: TitleOpenParams)
    fun logExternalUrlClicked(params: ExternalUrlClickedParams)
    fun logArticleAudioStart(params: ArticleAudioStartParams)
    fun logArticleAudioStop(params: ArticleAudioStopParams)
    fun logExternalAudioStart(params: ExternalAudioStartParams)
    fun logExternalAudioStop(params: ExternalAudioStopParams)
    fun logPodcastEpisodeStart(params: PodcastEpisodeStartParams)
    fun logPodcastEpisodeStop(params: PodcastEpisodeStopParams)
    fun logPushNotificationOpen(params: PushNotificationOpenParams)
    fun logReplicaBoxLinkView(params: ReplicaBoxLinkViewParams)
    fun logReplicaBoxLinkClick(params: ReplicaBoxLinkClickParams)
    fun logPublicationOpen(params: PublicationOpenParams)
    fun logTitlesOverviewOpen(params: TitlesOverviewOpenParams)
    fun logBannerClick(params: BannerClickParams)
    fun logFavoriteAdded(params: FavoriteChangedParams)
    fun logFavoriteRemoved(params: FavoriteChangedParams)
    fun logAppOpen(params: AppOpenParams)

    /** Sends what the reporter holds back, e.g. when the app goes to the background. */
    fun dispatch()
    fun setupConsent(isAnalyticsEnabled: Boolean, isAdPersonalizationEnabled: Boolean)
    fun setConsentReport(consentReport: SharedConsentReport?)
}

/** The app build's request for a Firebase Analytics reporter beside Prenlytics. */
class ReporterInitConfiguration

/** The user values that go with every event. */
interface GlobalEventDataProvider {
    val globalEventData: GlobalEventData
}

/** What the Prenlytics reporter is set up from. */
interface PrenlyticsConfigProvider : GlobalEventDataProvider {
    val prenlyticsReporterConfiguration: PrenlyticsReporterConfiguration?
}

class PrenlyticsReporterConfiguration(
    val url: String,
    val apiKey: String,
    val maxBatchSize: Int,
    val visitIdTimeoutMsec: Long,
    val appName: String,
)

/** The consent purpose ids that grant each Pulse purpose. */
data class PulseReporterConfiguration(
    val analytics: Set<String>,
    val marketing: Set<String>,
    val advertisement: Set<String>,
    val personalization: Set<String>,
)

/** The consent platform's answer as the reporters get it. */
data class SharedConsentReport(
    val moduleType: String,
    val purposeConsentsStatus: Map<String, Boolean>?,
    val serviceConsentsStatus: Map<String, Boolean>?,
    val prenlyConsents: PrenlyConsents?,
    val tcString: String?,
)

data class PrenlyConsents(val analytical: Boolean, val functional: Boolean, val marketing: Boolean)
