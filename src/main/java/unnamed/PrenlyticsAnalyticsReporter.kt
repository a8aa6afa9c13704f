/*
 * Each log method of AnalyticsContext turns its params into name and value pairs under a fixed
 * event name and passes them to the private track, which is the only path to the analytics graph.
 * track builds a JSON object from the non-null values and sends it as a TrackedEvent with the
 * global event data and the last consent report. The graph and the config provider are set from
 * outside after construction, and until the graph is set, tracking, dispatch and consent updates
 * do nothing. Consent flags go into the graph's holder state, while the consent report is kept
 * here and attached to each later event.
 */
package unnamed

import android.content.Context
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import se.synenia.media.reader.base.ssl.PrenlySSLConfigurationProvider

/**
 * The app's own analytics: each event goes, with the user's values and the consent report, to the
 * engine that Analytics attaches once the config has a Prenlytics module; without one it goes nowhere.
 */
class PrenlyticsAnalyticsReporter(context: Context, val sslConfigurationProvider: PrenlySSLConfigurationProvider) : AnalyticsContext {
    /**
     * Only the application context of the given context is kept, so the reporter holds no
     * reference to the context it was built with.
     */
    val appContext: Context = context.applicationContext
    var analyticsGraph: AnalyticsGraph? = null
    /**
     * Supplies globalEventData for every event; while it is null, events go out without global
     * data.
     */
    var reporterConfigurationProvider: PrenlyticsConfigProvider? = null

    /**
     * Volatile, so a report set on one thread is seen by track on another. Each event takes the
     * report that is current when it is tracked, and events tracked earlier keep the one they had.
     */
    @Volatile
    private var consentReport: SharedConsentReport? = null

    private fun track(name: String, vararg values: Pair<String, Any?>) {
        // Pairs with a null value are dropped, so their keys are absent rather than JSON null.
        // Numbers and booleans stay JSON numbers and booleans, and anything else becomes its
        // toString text: "page_number" to 3 gives 3, and a date object gives its string form. If a
        // key repeats, associate keeps the last value.
        val data = JsonObject(values.filter { it.second != null }.associate { (key, value) ->
            key to when (value) {
                is Number -> JsonPrimitive(value)
                is Boolean -> JsonPrimitive(value)
                else -> JsonPrimitive(value.toString())
            }
        })
        analyticsGraph?.track(TrackedEvent(name, data, reporterConfigurationProvider?.globalEventData, consentReport))
    }

    /**
     * Sends the page number with the title, publication and part identifiers and the url; any of
     * these that is null is left out of the event.
     */
    override fun logReplicaPageOpen(params: ReplicaPageOpenParams) = with(params) {
        track("replica_page_open", "page_number" to pageNumber, "title_uid" to titleUid, "title_slug" to titleSlug,
            "publication_uid" to publicationUid, "publication_slug" to publicationSlug, "part_slug" to partSlug,
            "publication_date" to publicationDate, "url" to url)
    }

    override fun logArticleOpen(params: ArticleOpenParams) = with(params) {
        track("article_open", "title_uid" to titleUid, "title_slug" to titleSlug, "publication_uid" to publicationUid,
            "publication_slug" to publicationSlug, "publication_date" to publicationDate, "article_uid" to articleUid,
            "article_external_id" to articleExternalId, "article_name" to articleName, "article_slug" to articleSlug,
            "section_slug" to sectionSlug, "url" to url)
    }

    override fun logTitleOpen(params: TitleOpenParams) = with(params) {
        track("title_open", "title_uid" to titleUid, "title_slug" to titleSlug, "url" to url)
    }

    override fun logExternalUrlClicked(params: ExternalUrlClickedParams) = track("external_url_clicked", "external_url" to params.externalUrl)

    override fun logArticleAudioStart(params: ArticleAudioStartParams) = with(params) {
        // Audio events name their keys title_id and publication_id, while article and page events
        // use title_uid and publication_uid.
        track("article_audio_start", "title_id" to titleId, "title_slug" to titleSlug, "publication_date" to publicationDate,
            "publication_id" to publicationId, "publication_slug" to publicationSlug, "article_uid" to articleUid,
            "article_name" to articleName, "article_slug" to articleSlug, "playback_position" to playbackPosition,
            "audio_duration" to audioDuration)
    }

    override fun logArticleAudioStop(params: ArticleAudioStopParams) = with(params) {
        // Carries the same keys as article_audio_start, plus played_duration.
        track("article_audio_stop", "title_id" to titleId, "title_slug" to titleSlug, "publication_date" to publicationDate,
            "publication_id" to publicationId, "publication_slug" to publicationSlug, "article_uid" to articleUid,
            "article_name" to articleName, "article_slug" to articleSlug, "playback_position" to playbackPosition,
            "audio_duration" to audioDuration, "played_duration" to playedDuration)
    }

    override fun logExternalAudioStart(params: ExternalAudioStartParams) = with(params) {
        track("external_audio_start", "audio_entity_id" to audioEntityId, "audio_title" to audioTitle,
            "playback_position" to playbackPosition, "audio_duration" to audioDuration)
    }

    override fun logExternalAudioStop(params: ExternalAudioStopParams) = with(params) {
        track("external_audio_stop", "audio_entity_id" to audioEntityId, "audio_title" to audioTitle,
            "playback_position" to playbackPosition, "audio_duration" to audioDuration, "played_duration" to playedDuration)
    }

    override fun logPodcastEpisodeStart(params: PodcastEpisodeStartParams) = with(params) {
        track("podcast_episode_start", "channel_slug" to channelSlug, "channel_title" to channelTitle,
            "episode_entity_id" to episodeEntityId, "episode_title" to episodeTitle, "publication_date" to publicationDate,
            "playback_position" to playbackPosition, "audio_duration" to audioDuration)
    }

    override fun logPodcastEpisodeStop(params: PodcastEpisodeStopParams) = with(params) {
        track("podcast_episode_stop", "channel_slug" to channelSlug, "channel_title" to channelTitle,
            "episode_entity_id" to episodeEntityId, "episode_title" to episodeTitle, "publication_date" to publicationDate,
            "playback_position" to playbackPosition, "audio_duration" to audioDuration, "played_duration" to playedDuration)
    }

    /**
     * The event name has the prenly_ prefix, as prenly_app_open does, and sentAt goes out under
     * push_notification_sent_at.
     */
    override fun logPushNotificationOpen(params: PushNotificationOpenParams) = with(params) {
        track("prenly_push_notification_open", "push_notification_uid" to pushNotificationUid,
            "push_notification_sent_at" to sentAt, "message_title" to messageTitle, "message_body" to messageBody)
    }

    override fun logReplicaBoxLinkView(params: ReplicaBoxLinkViewParams) = with(params) {
        track("replica_box_link_view", "page_number" to pageNumber, "destination_url" to destinationUrl,
            "external_link_id" to externalLinkId, "title_slug" to titleSlug, "title_uid" to titleUid,
            "publication_date" to publicationDate, "publication_slug" to publicationSlug, "publication_uid" to publicationUid)
    }

    override fun logReplicaBoxLinkClick(params: ReplicaBoxLinkClickParams) = with(params) {
        track("replica_box_link_click", "page_number" to pageNumber, "destination_url" to destinationUrl,
            "external_link_id" to externalLinkId, "title_slug" to titleSlug, "title_uid" to titleUid,
            "publication_date" to publicationDate, "publication_slug" to publicationSlug, "publication_uid" to publicationUid)
    }

    override fun logPublicationOpen(params: PublicationOpenParams) = with(params) {
        track("publication_open", "publication_slug" to publicationSlug, "publication_id" to publicationId,
            "publication_date" to publicationDate, "title_slug" to titleSlug, "title_uid" to titleUid)
    }

    override fun logTitlesOverviewOpen(params: TitlesOverviewOpenParams) = track("titles_overview_open", "url" to params.url)

    override fun logBannerClick(params: BannerClickParams) =
        track("banner_click", "banner_type" to params.bannerType, "destination_url" to params.destinationUrl)

    /**
     * Add and remove take the same params type and differ only in the event name.
     */
    override fun logFavoriteAdded(params: FavoriteChangedParams) =
        track("favorite_title_add", "title_uid" to params.titleUid, "title_slug" to params.titleSlug)

    override fun logFavoriteRemoved(params: FavoriteChangedParams) =
        track("favorite_title_remove", "title_uid" to params.titleUid, "title_slug" to params.titleSlug)

    override fun logAppOpen(params: AppOpenParams) = track("prenly_app_open", "push_notifications_enabled" to params.pushNotificationsEnabled)

    /**
     * Forwards to the graph's dispatchNow and does nothing before a graph is attached.
     */
    override fun dispatch() {
        analyticsGraph?.dispatchNow()
    }

    override fun setupConsent(isAnalyticsEnabled: Boolean, isAdPersonalizationEnabled: Boolean) {
        // Nothing changes when the graph or its holder is null, and consent set before the graph
        // is attached is not stored anywhere here.
        analyticsGraph?.holder?.updateState {
            it.analyticsAllowed = isAnalyticsEnabled
            it.userTrackingAllowed = isAdPersonalizationEnabled
        }
    }

    override fun setConsentReport(consentReport: SharedConsentReport?) {
        // Only events tracked after this call carry the new report, and null clears it for later
        // events.
        this.consentReport = consentReport
    }
}
