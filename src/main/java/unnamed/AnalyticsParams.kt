/*
 * Gives each analytics event an immutable holder, which the matching log method of
 * AnalyticsContext receives. @JvmField turns each property of the event holders into a public
 * final Java field with no getter, so renaming a property changes the field that Java code reads.
 * PodcastData is the only class here without @JvmField; it holds a nullable LocalDate, while the
 * event holders carry dates as strings. Only the properties typed nullable, such as publication
 * slugs and URLs, may be null.
 */
package unnamed

import org.joda.time.LocalDate

// The values of each analytics event, as Analytics builds them and the reporters read them.

class ReplicaPageOpenParams(
    @JvmField val pageNumber: Int,
    @JvmField val titleUid: String,
    @JvmField val titleSlug: String,
    @JvmField val publicationUid: String,
    @JvmField val publicationSlug: String?,
    @JvmField val partSlug: String,
    @JvmField val publicationDate: String,
    @JvmField val url: String?,
)

/**
 * An article view. The article uid is always present, while the external id, name and slug may be
 * null.
 */
class ArticleOpenParams(
    @JvmField val titleUid: String,
    @JvmField val titleSlug: String,
    @JvmField val publicationUid: String,
    @JvmField val publicationSlug: String?,
    @JvmField val publicationDate: String,
    @JvmField val articleUid: String,
    @JvmField val articleExternalId: String?,
    @JvmField val articleName: String?,
    @JvmField val articleSlug: String?,
    @JvmField val sectionSlug: String,
    @JvmField val url: String?,
)

/**
 * A title view, with a URL that may be null.
 */
class TitleOpenParams(@JvmField val titleUid: String, @JvmField val titleSlug: String, @JvmField val url: String?)

/**
 * A tap on a link that leads outside the app.
 */
class ExternalUrlClickedParams(@JvmField val externalUrl: String)

/**
 * The start of article audio, with the playback position where it starts and the total audio
 * duration.
 */
class ArticleAudioStartParams(
    @JvmField val titleId: String,
    @JvmField val titleSlug: String,
    @JvmField val publicationDate: String,
    @JvmField val publicationId: String,
    @JvmField val publicationSlug: String?,
    @JvmField val articleUid: String,
    @JvmField val articleName: String?,
    @JvmField val articleSlug: String?,
    @JvmField val playbackPosition: Int,
    @JvmField val audioDuration: Int,
)

/**
 * The stop of article audio: the same values as the start event, plus playedDuration.
 */
class ArticleAudioStopParams(
    @JvmField val titleId: String,
    @JvmField val titleSlug: String,
    @JvmField val publicationDate: String,
    @JvmField val publicationId: String,
    @JvmField val publicationSlug: String?,
    @JvmField val articleUid: String,
    @JvmField val articleName: String?,
    @JvmField val articleSlug: String?,
    @JvmField val playbackPosition: Int,
    @JvmField val audioDuration: Int,
    @JvmField val playedDuration: Int,
)

/**
 * The start of audio keyed by audioEntityId; the title may be null.
 */
class ExternalAudioStartParams(
    @JvmField val audioEntityId: String,
    @JvmField val audioTitle: String?,
    @JvmField val playbackPosition: Int,
    @JvmField val audioDuration: Int,
)

/**
 * The same values as the start event, plus playedDuration, but in a different constructor order,
 * so positional calls must follow this order.
 */
class ExternalAudioStopParams(
    @JvmField val playbackPosition: Int,
    @JvmField val audioDuration: Int,
    @JvmField val audioEntityId: String,
    @JvmField val audioTitle: String?,
    @JvmField val playedDuration: Int,
)

/**
 * The start of a podcast episode, named by its channel slug and title and by the episode's entity
 * id and title.
 */
class PodcastEpisodeStartParams(
    @JvmField val channelSlug: String,
    @JvmField val channelTitle: String,
    @JvmField val episodeEntityId: String,
    @JvmField val episodeTitle: String,
    @JvmField val publicationDate: String,
    @JvmField val playbackPosition: Int,
    @JvmField val audioDuration: Int,
)

/**
 * The stop of a podcast episode: the start event's values plus playedDuration.
 */
class PodcastEpisodeStopParams(
    @JvmField val channelSlug: String,
    @JvmField val channelTitle: String,
    @JvmField val episodeEntityId: String,
    @JvmField val episodeTitle: String,
    @JvmField val publicationDate: String,
    @JvmField val playbackPosition: Int,
    @JvmField val audioDuration: Int,
    @JvmField val playedDuration: Int,
)

/**
 * The opening of a push notification; only the message title may be null.
 */
class PushNotificationOpenParams(
    @JvmField val pushNotificationUid: String,
    @JvmField val sentAt: String,
    @JvmField val messageTitle: String?,
    @JvmField val messageBody: String,
)

/**
 * A link box seen on a replica page, with its destination and the page's title and publication.
 */
class ReplicaBoxLinkViewParams(
    @JvmField val pageNumber: Int,
    @JvmField val destinationUrl: String,
    @JvmField val externalLinkId: String?,
    @JvmField val titleSlug: String,
    @JvmField val titleUid: String,
    @JvmField val publicationDate: String,
    @JvmField val publicationSlug: String?,
    @JvmField val publicationUid: String,
)

/**
 * A tap on such a link box; it has the same fields in the same order as the view event.
 */
class ReplicaBoxLinkClickParams(
    @JvmField val pageNumber: Int,
    @JvmField val destinationUrl: String,
    @JvmField val externalLinkId: String?,
    @JvmField val titleSlug: String,
    @JvmField val titleUid: String,
    @JvmField val publicationDate: String,
    @JvmField val publicationSlug: String?,
    @JvmField val publicationUid: String,
)

/**
 * A publication opened, named by its slug, id and date and by its title.
 */
class PublicationOpenParams(
    @JvmField val publicationSlug: String?,
    @JvmField val publicationId: String,
    @JvmField val publicationDate: String,
    @JvmField val titleSlug: String,
    @JvmField val titleUid: String,
)

/**
 * The titles overview opened, with a URL that may be null.
 */
class TitlesOverviewOpenParams(@JvmField val url: String?)

/**
 * A banner tap: the banner type as text and the destination URL.
 */
class BannerClickParams(@JvmField val bannerType: String, @JvmField val destinationUrl: String)

/**
 * Used by both the favorite added event and the favorite removed event.
 */
class FavoriteChangedParams(@JvmField val titleUid: String, @JvmField val titleSlug: String)

/** A podcast episode as its start and stop events report it. */
class PodcastData(
    val podcastId: String,
    val podcastName: String,
    val episodeId: String,
    val episodeName: String,
    val publicationDate: LocalDate?,
)
