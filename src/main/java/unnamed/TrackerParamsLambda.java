/*
 * Acts as a Kotlin one-argument lambda that fills an AnalyticsBuilder with one event's parameters.
 * The constructor stores a case index and captured values. invoke switches on caseIndex, casts its
 * argument to AnalyticsBuilder and secondCapture to that case's params type, then writes each
 * field under a fixed snake_case key through AnalyticsTracker.cappedString or
 * AnalyticsTracker.intParam. Non-string fields are first turned into text with String.valueOf.
 * Each handled case returns Unit.INSTANCE, and any index outside 10 to 25 throws.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Fills an AnalyticsTracker event's parameters from the event's params; caseIndex picks the event. */
public final class TrackerParamsLambda implements Function1<Object, Object> {
    /**
     * Picks the branch in invoke; only 10 through 25 are handled, so a bad index shows up on the
     * first invoke, not at construction.
     */
    public final int caseIndex;
    public final Object firstCapture;
    /**
     * Must be an instance of the params type that caseIndex's branch casts to, for example
     * ArticleAudioStartParams for 10 or AppOpenParams for 23; any other type fails with
     * ClassCastException when invoke runs.
     */
    public final Object secondCapture;

    /**
     * Stores the values unchecked; the index and the capture types are only tested when invoke
     * runs.
     */
    public TrackerParamsLambda(int caseIndex, Object firstCapture, Object secondCapture) {
        this.caseIndex = caseIndex;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    /**
     * The argument must be an AnalyticsBuilder in every handled case. Unit.INSTANCE is returned
     * because Function1 must return an object and this lambda has no other result.
     */
    @Override
    public Object invoke(Object argument) {
        switch (this.caseIndex) {
            // Article audio start: ten keys, with playback_position and audio_duration turned into
            // text.
            case 10:
                AnalyticsBuilder analyticsBuilder = (AnalyticsBuilder) argument;
                // Both casts happen before any key is written, so a wrong argument or capture type
                // throws before the builder receives anything.
                ArticleAudioStartParams articleAudioStartParams = (ArticleAudioStartParams) this.secondCapture;
                AnalyticsTracker.cappedString(analyticsBuilder, "title_id", articleAudioStartParams.titleId);
                AnalyticsTracker.cappedString(analyticsBuilder, "title_slug", articleAudioStartParams.titleSlug);
                AnalyticsTracker.cappedString(analyticsBuilder, "publication_date", articleAudioStartParams.publicationDate);
                AnalyticsTracker.cappedString(analyticsBuilder, "publication_slug", articleAudioStartParams.publicationSlug);
                AnalyticsTracker.cappedString(analyticsBuilder, "publication_id", articleAudioStartParams.publicationId);
                AnalyticsTracker.cappedString(analyticsBuilder, "article_uid", articleAudioStartParams.articleUid);
                String articleName = articleAudioStartParams.articleName;
                // A null name is replaced with "" rather than skipped, so the event always carries
                // article_name; the article-open case 22 leaves the key out instead.
                if (articleName == null) {
                    articleName = "";
                }
                AnalyticsTracker.cappedString(analyticsBuilder, "article_name", articleName);
                AnalyticsTracker.cappedString(analyticsBuilder, "article_slug", articleAudioStartParams.articleSlug);
                // String.valueOf turns a position of 42 into the text "42"; these numbers go
                // through cappedString as strings, not through intParam.
                AnalyticsTracker.cappedString(analyticsBuilder, "playback_position", String.valueOf(articleAudioStartParams.playbackPosition));
                AnalyticsTracker.cappedString(analyticsBuilder, "audio_duration", String.valueOf(articleAudioStartParams.audioDuration));
                return Unit.INSTANCE;
            // Podcast episode start: all seven keys are written unconditionally, with the two
            // numeric fields as text.
            case 11:
                AnalyticsBuilder analyticsBuilder2 = (AnalyticsBuilder) argument;
                PodcastEpisodeStartParams podcastEpisodeStartParams = (PodcastEpisodeStartParams) this.secondCapture;
                AnalyticsTracker.cappedString(analyticsBuilder2, "channel_title", podcastEpisodeStartParams.channelTitle);
                AnalyticsTracker.cappedString(analyticsBuilder2, "episode_title", podcastEpisodeStartParams.episodeTitle);
                AnalyticsTracker.cappedString(analyticsBuilder2, "episode_entity_id", podcastEpisodeStartParams.episodeEntityId);
                AnalyticsTracker.cappedString(analyticsBuilder2, "channel_slug", podcastEpisodeStartParams.channelSlug);
                AnalyticsTracker.cappedString(analyticsBuilder2, "publication_date", podcastEpisodeStartParams.publicationDate);
                AnalyticsTracker.cappedString(analyticsBuilder2, "playback_position", String.valueOf(podcastEpisodeStartParams.playbackPosition));
                AnalyticsTracker.cappedString(analyticsBuilder2, "audio_duration", String.valueOf(podcastEpisodeStartParams.audioDuration));
                return Unit.INSTANCE;
            // External audio stop: the four keys of the external start in case 15, plus
            // played_duration as text.
            case 12:
                AnalyticsBuilder analyticsBuilder3 = (AnalyticsBuilder) argument;
                ExternalAudioStopParams externalAudioStopParams = (ExternalAudioStopParams) this.secondCapture;
                AnalyticsTracker.cappedString(analyticsBuilder3, "audio_entity_id", externalAudioStopParams.audioEntityId);
                AnalyticsTracker.cappedString(analyticsBuilder3, "audio_title", externalAudioStopParams.audioTitle);
                AnalyticsTracker.cappedString(analyticsBuilder3, "playback_position", String.valueOf(externalAudioStopParams.playbackPosition));
                AnalyticsTracker.cappedString(analyticsBuilder3, "audio_duration", String.valueOf(externalAudioStopParams.audioDuration));
                AnalyticsTracker.cappedString(analyticsBuilder3, "played_duration", String.valueOf(externalAudioStopParams.playedDuration));
                return Unit.INSTANCE;
            // Article audio stop: the same keys in the same order as case 10, followed by
            // played_duration.
            case 13:
                AnalyticsBuilder analyticsBuilder4 = (AnalyticsBuilder) argument;
                ArticleAudioStopParams articleAudioStopParams = (ArticleAudioStopParams) this.secondCapture;
                AnalyticsTracker.cappedString(analyticsBuilder4, "title_id", articleAudioStopParams.titleId);
                AnalyticsTracker.cappedString(analyticsBuilder4, "title_slug", articleAudioStopParams.titleSlug);
                AnalyticsTracker.cappedString(analyticsBuilder4, "publication_date", articleAudioStopParams.publicationDate);
                AnalyticsTracker.cappedString(analyticsBuilder4, "publication_slug", articleAudioStopParams.publicationSlug);
                AnalyticsTracker.cappedString(analyticsBuilder4, "publication_id", articleAudioStopParams.publicationId);
                AnalyticsTracker.cappedString(analyticsBuilder4, "article_uid", articleAudioStopParams.articleUid);
                String stopArticleName = articleAudioStopParams.articleName;
                // As in case 10, a null name becomes an empty article_name, so the stop event has
                // the same key set as the start event plus played_duration.
                if (stopArticleName == null) {
                    stopArticleName = "";
                }
                AnalyticsTracker.cappedString(analyticsBuilder4, "article_name", stopArticleName);
                AnalyticsTracker.cappedString(analyticsBuilder4, "article_slug", articleAudioStopParams.articleSlug);
                AnalyticsTracker.cappedString(analyticsBuilder4, "playback_position", String.valueOf(articleAudioStopParams.playbackPosition));
                AnalyticsTracker.cappedString(analyticsBuilder4, "audio_duration", String.valueOf(articleAudioStopParams.audioDuration));
                AnalyticsTracker.cappedString(analyticsBuilder4, "played_duration", String.valueOf(articleAudioStopParams.playedDuration));
                return Unit.INSTANCE;
            // Banner click: only banner_type and destination_url, both passed through as they are.
            case 14:
                AnalyticsBuilder analyticsBuilder5 = (AnalyticsBuilder) argument;
                BannerClickParams bannerClickParams = (BannerClickParams) this.secondCapture;
                AnalyticsTracker.cappedString(analyticsBuilder5, "banner_type", bannerClickParams.bannerType);
                AnalyticsTracker.cappedString(analyticsBuilder5, "destination_url", bannerClickParams.destinationUrl);
                return Unit.INSTANCE;
            // External audio start: four keys and no played_duration, which only the stop event in
            // case 12 adds.
            case 15:
                AnalyticsBuilder analyticsBuilder6 = (AnalyticsBuilder) argument;
                ExternalAudioStartParams externalAudioStartParams = (ExternalAudioStartParams) this.secondCapture;
                AnalyticsTracker.cappedString(analyticsBuilder6, "audio_entity_id", externalAudioStartParams.audioEntityId);
                AnalyticsTracker.cappedString(analyticsBuilder6, "audio_title", externalAudioStartParams.audioTitle);
                AnalyticsTracker.cappedString(analyticsBuilder6, "playback_position", String.valueOf(externalAudioStartParams.playbackPosition));
                AnalyticsTracker.cappedString(analyticsBuilder6, "audio_duration", String.valueOf(externalAudioStartParams.audioDuration));
                return Unit.INSTANCE;
            // Replica box link click: every key except external_link_id is always written.
            case 16:
                AnalyticsBuilder analyticsBuilder7 = (AnalyticsBuilder) argument;
                ReplicaBoxLinkClickParams replicaBoxLinkClickParams = (ReplicaBoxLinkClickParams) this.secondCapture;
                AnalyticsTracker.cappedString(analyticsBuilder7, "destination_url", replicaBoxLinkClickParams.destinationUrl);
                String clickExternalLinkId = replicaBoxLinkClickParams.externalLinkId;
                // A null externalLinkId leaves external_link_id out of the event entirely, instead
                // of writing it empty.
                if (clickExternalLinkId != null) {
                    AnalyticsTracker.cappedString(analyticsBuilder7, "external_link_id", clickExternalLinkId);
                }
                AnalyticsTracker.cappedString(analyticsBuilder7, "title_slug", replicaBoxLinkClickParams.titleSlug);
                AnalyticsTracker.cappedString(analyticsBuilder7, "title_uid", replicaBoxLinkClickParams.titleUid);
                AnalyticsTracker.cappedString(analyticsBuilder7, "publication_date", replicaBoxLinkClickParams.publicationDate);
                AnalyticsTracker.cappedString(analyticsBuilder7, "publication_slug", replicaBoxLinkClickParams.publicationSlug);
                AnalyticsTracker.cappedString(analyticsBuilder7, "publication_uid", replicaBoxLinkClickParams.publicationUid);
                // pageNumber is written as text, so page 3 becomes "3".
                AnalyticsTracker.cappedString(analyticsBuilder7, "page_number", String.valueOf(replicaBoxLinkClickParams.pageNumber));
                return Unit.INSTANCE;
            // Replica box link view: the same key set and the same null rule as the click in case
            // 16, read from ReplicaBoxLinkViewParams instead.
            case 17:
                AnalyticsBuilder analyticsBuilder8 = (AnalyticsBuilder) argument;
                ReplicaBoxLinkViewParams replicaBoxLinkViewParams = (ReplicaBoxLinkViewParams) this.secondCapture;
                AnalyticsTracker.cappedString(analyticsBuilder8, "destination_url", replicaBoxLinkViewParams.destinationUrl);
                String viewExternalLinkId = replicaBoxLinkViewParams.externalLinkId;
                if (viewExternalLinkId != null) {
                    AnalyticsTracker.cappedString(analyticsBuilder8, "external_link_id", viewExternalLinkId);
                }
                AnalyticsTracker.cappedString(analyticsBuilder8, "title_slug", replicaBoxLinkViewParams.titleSlug);
                AnalyticsTracker.cappedString(analyticsBuilder8, "title_uid", replicaBoxLinkViewParams.titleUid);
                AnalyticsTracker.cappedString(analyticsBuilder8, "publication_date", replicaBoxLinkViewParams.publicationDate);
                AnalyticsTracker.cappedString(analyticsBuilder8, "publication_slug", replicaBoxLinkViewParams.publicationSlug);
                AnalyticsTracker.cappedString(analyticsBuilder8, "publication_uid", replicaBoxLinkViewParams.publicationUid);
                AnalyticsTracker.cappedString(analyticsBuilder8, "page_number", String.valueOf(replicaBoxLinkViewParams.pageNumber));
                return Unit.INSTANCE;
            // Title open: titleUid is written twice, first as title_uid through cappedString and
            // then under title_id through intParam.
            case 18:
                AnalyticsBuilder analyticsBuilder9 = (AnalyticsBuilder) argument;
                TitleOpenParams titleOpenParams = (TitleOpenParams) this.secondCapture;
                AnalyticsTracker.cappedString(analyticsBuilder9, "title_uid", titleOpenParams.titleUid);
                AnalyticsTracker.cappedString(analyticsBuilder9, "title_slug", titleOpenParams.titleSlug);
                AnalyticsTracker.intParam(analyticsBuilder9, "title_id", titleOpenParams.titleUid);
                return Unit.INSTANCE;
            // External URL click: a single external_url key.
            case 19:
                AnalyticsBuilder analyticsBuilder10 = (AnalyticsBuilder) argument;
                ExternalUrlClickedParams externalUrlClickedParams = (ExternalUrlClickedParams) this.secondCapture;
                AnalyticsTracker.cappedString(analyticsBuilder10, "external_url", externalUrlClickedParams.externalUrl);
                return Unit.INSTANCE;
            // Podcast episode stop: the keys of case 11 in the same order, followed by
            // played_duration as text.
            case 20:
                AnalyticsBuilder analyticsBuilder11 = (AnalyticsBuilder) argument;
                PodcastEpisodeStopParams podcastEpisodeStopParams = (PodcastEpisodeStopParams) this.secondCapture;
                AnalyticsTracker.cappedString(analyticsBuilder11, "channel_title", podcastEpisodeStopParams.channelTitle);
                AnalyticsTracker.cappedString(analyticsBuilder11, "episode_title", podcastEpisodeStopParams.episodeTitle);
                AnalyticsTracker.cappedString(analyticsBuilder11, "episode_entity_id", podcastEpisodeStopParams.episodeEntityId);
                AnalyticsTracker.cappedString(analyticsBuilder11, "channel_slug", podcastEpisodeStopParams.channelSlug);
                AnalyticsTracker.cappedString(analyticsBuilder11, "publication_date", podcastEpisodeStopParams.publicationDate);
                AnalyticsTracker.cappedString(analyticsBuilder11, "playback_position", String.valueOf(podcastEpisodeStopParams.playbackPosition));
                AnalyticsTracker.cappedString(analyticsBuilder11, "audio_duration", String.valueOf(podcastEpisodeStopParams.audioDuration));
                AnalyticsTracker.cappedString(analyticsBuilder11, "played_duration", String.valueOf(podcastEpisodeStopParams.playedDuration));
                return Unit.INSTANCE;
            // Replica page open: seven text keys, with page_number as text.
            case 21:
                AnalyticsBuilder analyticsBuilder12 = (AnalyticsBuilder) argument;
                ReplicaPageOpenParams replicaPageOpenParams = (ReplicaPageOpenParams) this.secondCapture;
                AnalyticsTracker.cappedString(analyticsBuilder12, "title_uid", replicaPageOpenParams.titleUid);
                AnalyticsTracker.cappedString(analyticsBuilder12, "title_slug", replicaPageOpenParams.titleSlug);
                AnalyticsTracker.cappedString(analyticsBuilder12, "publication_uid", replicaPageOpenParams.publicationUid);
                AnalyticsTracker.cappedString(analyticsBuilder12, "publication_slug", replicaPageOpenParams.publicationSlug);
                AnalyticsTracker.cappedString(analyticsBuilder12, "page_number", String.valueOf(replicaPageOpenParams.pageNumber));
                AnalyticsTracker.cappedString(analyticsBuilder12, "part_slug", replicaPageOpenParams.partSlug);
                AnalyticsTracker.cappedString(analyticsBuilder12, "publication_date", replicaPageOpenParams.publicationDate);
                // The uids already written as title_uid and publication_uid are passed again
                // through intParam under title_id and publication_id.
                AnalyticsTracker.intParam(analyticsBuilder12, "title_id", replicaPageOpenParams.titleUid);
                AnalyticsTracker.intParam(analyticsBuilder12, "publication_id", replicaPageOpenParams.publicationUid);
                return Unit.INSTANCE;
            // Article open: unlike cases 10 and 13, a null article name is not replaced and the
            // key is simply left out.
            case 22:
                AnalyticsBuilder analyticsBuilder13 = (AnalyticsBuilder) argument;
                ArticleOpenParams articleOpenParams = (ArticleOpenParams) this.secondCapture;
                AnalyticsTracker.cappedString(analyticsBuilder13, "article_uid", articleOpenParams.articleUid);
                String openArticleName = articleOpenParams.articleName;
                if (openArticleName != null) {
                    AnalyticsTracker.cappedString(analyticsBuilder13, "article_name", openArticleName);
                }
                AnalyticsTracker.cappedString(analyticsBuilder13, "article_slug", articleOpenParams.articleSlug);
                String articleExternalId = articleOpenParams.articleExternalId;
                // article_external_id follows the same rule: written only when present, never as
                // an empty string.
                if (articleExternalId != null) {
                    AnalyticsTracker.cappedString(analyticsBuilder13, "article_external_id", articleExternalId);
                }
                AnalyticsTracker.cappedString(analyticsBuilder13, "publication_uid", articleOpenParams.publicationUid);
                AnalyticsTracker.cappedString(analyticsBuilder13, "publication_slug", articleOpenParams.publicationSlug);
                AnalyticsTracker.cappedString(analyticsBuilder13, "publication_date", articleOpenParams.publicationDate);
                AnalyticsTracker.cappedString(analyticsBuilder13, "section_slug", articleOpenParams.sectionSlug);
                AnalyticsTracker.cappedString(analyticsBuilder13, "title_uid", articleOpenParams.titleUid);
                AnalyticsTracker.cappedString(analyticsBuilder13, "title_slug", articleOpenParams.titleSlug);
                // articleUid and publicationUid are passed again through intParam under article_id
                // and publication_id, after their text forms were written as article_uid and
                // publication_uid.
                AnalyticsTracker.intParam(analyticsBuilder13, "article_id", articleOpenParams.articleUid);
                AnalyticsTracker.intParam(analyticsBuilder13, "publication_id", articleOpenParams.publicationUid);
                return Unit.INSTANCE;
            // App open: one key built from a boolean.
            case 23:
                AnalyticsBuilder analyticsBuilder14 = (AnalyticsBuilder) argument;
                AppOpenParams appOpenParams = (AppOpenParams) this.secondCapture;
                // The flag is mapped to "1" or "0" by hand, so true is written as "1" and not as
                // String.valueOf's "true".
                AnalyticsTracker.cappedString(analyticsBuilder14, "push_notifications_enabled", appOpenParams.pushNotificationsEnabled ? "1" : "0");
                return Unit.INSTANCE;
            // Publication open: five text keys; publication_id is read from publicationId and,
            // unlike cases 21 and 22, goes through cappedString with no intParam call.
            case 24:
                AnalyticsBuilder analyticsBuilder15 = (AnalyticsBuilder) argument;
                PublicationOpenParams publicationOpenParams = (PublicationOpenParams) this.secondCapture;
                AnalyticsTracker.cappedString(analyticsBuilder15, "publication_slug", publicationOpenParams.publicationSlug);
                AnalyticsTracker.cappedString(analyticsBuilder15, "publication_id", publicationOpenParams.publicationId);
                AnalyticsTracker.cappedString(analyticsBuilder15, "publication_date", publicationOpenParams.publicationDate);
                AnalyticsTracker.cappedString(analyticsBuilder15, "title_slug", publicationOpenParams.titleSlug);
                AnalyticsTracker.cappedString(analyticsBuilder15, "title_uid", publicationOpenParams.titleUid);
                return Unit.INSTANCE;
            // Push notification open: push_notification_sent_at is read from the sentAt field.
            case 25:
                AnalyticsBuilder analyticsBuilder16 = (AnalyticsBuilder) argument;
                PushNotificationOpenParams pushNotificationOpenParams = (PushNotificationOpenParams) this.secondCapture;
                AnalyticsTracker.cappedString(analyticsBuilder16, "push_notification_uid", pushNotificationOpenParams.pushNotificationUid);
                AnalyticsTracker.cappedString(analyticsBuilder16, "push_notification_sent_at", pushNotificationOpenParams.sentAt);
                String messageTitle = pushNotificationOpenParams.messageTitle;
                // A null title becomes an empty message_title, so the key is always present, while
                // messageBody is passed on as it is.
                if (messageTitle == null) {
                    messageTitle = "";
                }
                AnalyticsTracker.cappedString(analyticsBuilder16, "message_title", messageTitle);
                AnalyticsTracker.cappedString(analyticsBuilder16, "message_body", pushNotificationOpenParams.messageBody);
                return Unit.INSTANCE;
            // Any other index, such as 9 or 26, throws IllegalArgumentException naming the index,
            // so nothing is returned and the builder is left untouched.
            default:
                throw new IllegalArgumentException("No tracker event " + caseIndex);
        }
    }
}
