/*
 * Sends app events to Firebase Analytics and adds shared user fields to each one. Each public log
 * method checks its argument, picks a fixed event name and passes logEvent a callback that writes
 * that event's own parameters into an AnalyticsBuilder. logEvent first writes user_id,
 * customer_number and a local timestamp when statisticsModule is set and returns data. It then
 * runs the callback and sends the builder's bundle. The Firebase instance is one process-wide
 * object, which the constructor creates lazily and every tracker shares.
 */
package unnamed;

import android.os.Build;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnalyticsTracker implements AnalyticsContext {

    /**
     * Optional source of the user fields. While it is null, events carry only their own
     * parameters. It may be set at any time after construction.
     */
    public GlobalEventDataProvider statisticsModule;

    /**
     * Process-wide instance read from ViewCompatHelper.instance; it is not replaced after the
     * constructor.
     */
    public final FirebaseAnalytics firebaseAnalytics;

    public AnalyticsTracker() {
        // Double-checked creation: the unlocked test skips the lock once the instance exists. The
        // second test inside the lock stops two threads that both saw null from each creating one.
        if (ViewCompatHelper.instance == null) {
            synchronized (ViewCompatHelper.lock) {
                if (ViewCompatHelper.instance == null) {
                    AppInstance app = AppInstance.getInstance();
                    app.verifyState();
                    ViewCompatHelper.instance = FirebaseAnalytics.getInstance(app.context);
                }
            }
        }
        FirebaseAnalytics instance = ViewCompatHelper.instance;

        Intrinsics.r(instance);
        this.firebaseAnalytics = instance;
    }

    @Override
    public void setupConsent(boolean isAnalyticsEnabled, boolean isAdPersonalizationEnabled) {
        this.firebaseAnalytics.setAnalyticsCollectionEnabled(isAnalyticsEnabled);
    }

    @Override
    public void setConsentReport(SharedConsentReport consentReport) {
    }

    public final void logEvent(String eventName, Function1 params) {
        SupportLogger logger = SupportLogger.INSTANCE;
        Object[] os = new Object[0];
        logger.getClass();
        SupportLogger.debug(os);
        AnalyticsBuilder builder = new AnalyticsBuilder();

        // Either the provider or the data it returns may be null, and in both cases no shared
        // field is added, not even current_time.
        if (this.statisticsModule != null) {
            GlobalEventData eventData = this.statisticsModule.getGlobalEventData();
            if (eventData != null) {

                String userId = eventData.userId;
                // Each id is added only when present, so a missing id leaves its key out of the
                // bundle instead of storing null.
                if (userId != null) {
                    cappedString(builder, "user_id", userId);
                }

                String customerNumber = eventData.customerNumber;
                if (customerNumber != null) {
                    cappedString(builder, "customer_number", customerNumber);
                }

                SimpleDateFormat iso;
                // API 24 and up use the XXX pattern, which gives an offset such as +02:00. Older
                // versions use Z, which gives +0200. Locale.ROOT keeps the digits independent of
                // the device language.
                if (Build.VERSION.SDK_INT >= 24) {
                    iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT);
                } else {
                    iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
                }
                // A new formatter is made for each event, so no SimpleDateFormat instance is
                // shared between calls.
                String currentTime = iso.format(new Date());

                Intrinsics.t(currentTime, "format(...)");
                AnalyticsTracker.cappedString(builder, "current_time", currentTime);
            }
        }
        // Event fields go in after the shared ones, so an event key equal to user_id,
        // customer_number or current_time replaces the shared value in the bundle.
        params.invoke(builder);

        // The builder is used only for this one event and is not kept after the call.
        this.firebaseAnalytics.logEvent(eventName, builder.bundle);
    }

    @Override
    public void logAppOpen(AppOpenParams params) {
        Intrinsics.u(params, "appOpenParams");

        final String TAG_PRENLY_APP_OPEN = "prenly_app_open";

        // The integer given to TrackerParamsLambda chooses which body fills the builder from the
        // params. Each log method here passes a different number, so each number must stay paired
        // with its event.
        this.logEvent(TAG_PRENLY_APP_OPEN, new TrackerParamsLambda(23, this, params));
    }

    @Override
    public void logArticleAudioStart(ArticleAudioStartParams params) {
        Intrinsics.u(params, "articleAudioStartParams");

        final String TAG_ARTICLE_AUDIO_START = "article_audio_start";

        this.logEvent(TAG_ARTICLE_AUDIO_START, new TrackerParamsLambda(10, this, params));
    }

    @Override
    public void logArticleAudioStop(ArticleAudioStopParams params) {
        Intrinsics.u(params, "articleAudioStopParams");

        final String TAG_ARTICLE_AUDIO_STOP = "article_audio_stop";

        this.logEvent(TAG_ARTICLE_AUDIO_STOP, new TrackerParamsLambda(13, this, params));
    }

    @Override
    public void logArticleOpen(ArticleOpenParams params) {
        Intrinsics.u(params, "articleOpenParams");

        final String TAG_ARTICLE_OPEN = "article_open";

        this.logEvent(TAG_ARTICLE_OPEN, new TrackerParamsLambda(22, this, params));
    }

    @Override
    public void logBannerClick(BannerClickParams bannerClickParams) {
        Intrinsics.u(bannerClickParams, "bannerClickParams");

        final String TAG_BANNER_CLICK = "banner_click";

        this.logEvent(TAG_BANNER_CLICK, new TrackerParamsLambda(14, this, bannerClickParams));
    }

    @Override
    public void logExternalAudioStart(ExternalAudioStartParams params) {
        Intrinsics.u(params, "externalAudioStartParams");

        final String TAG_EXTERNAL_AUDIO_START = "external_audio_start";

        this.logEvent(TAG_EXTERNAL_AUDIO_START, new TrackerParamsLambda(15, this, params));
    }

    @Override
    public void logExternalAudioStop(ExternalAudioStopParams params) {
        Intrinsics.u(params, "externalAudioStopParams");
        final String TAG_EXTERNAL_AUDIO_STOP = "external_audio_stop";
        this.logEvent(TAG_EXTERNAL_AUDIO_STOP, new TrackerParamsLambda(12, this, params));
    }

    @Override
    public void logExternalUrlClicked(ExternalUrlClickedParams external_url_clicked_params) {
        Intrinsics.u(external_url_clicked_params, "externalUrlClickedParams");

        final String TAG_EXTERNAL_URL_CLICKED = "external_url_clicked";

        this.logEvent(TAG_EXTERNAL_URL_CLICKED, new TrackerParamsLambda(19, this, external_url_clicked_params));
    }

    @Override
    public void logFavoriteAdded(FavoriteChangedParams params) {
        Intrinsics.u(params, "favoriteChangedParams");

        final String TAG_FAVORITE_TITLE_ADD = "favorite_title_add";

        // FavoriteEventFunction serves both the add and the remove event. Its last argument, 0
        // here and 1 for removal, is the only difference between the two calls.
        this.logEvent(TAG_FAVORITE_TITLE_ADD, new FavoriteEventFunction(this, params, 0));
    }

    @Override
    public void logFavoriteRemoved(FavoriteChangedParams params) {
        Intrinsics.u(params, "favoriteChangedParams");

        final String TAG_FAVORITE_TITLE_REMOVE = "favorite_title_remove";

        this.logEvent(TAG_FAVORITE_TITLE_REMOVE, new FavoriteEventFunction(this, params, 1));
    }

    @Override
    public void logPodcastEpisodeStart(PodcastEpisodeStartParams podcastEpisodeStartParams) {
        Intrinsics.u(podcastEpisodeStartParams, "podcastEpisodeStartParams");

        final String TAG_PODCAST_EPISODE_START = "podcast_episode_start";

        this.logEvent(TAG_PODCAST_EPISODE_START, new TrackerParamsLambda(11, this, podcastEpisodeStartParams));
    }

    @Override
    public void logPodcastEpisodeStop(PodcastEpisodeStopParams params) {
        Intrinsics.u(params, "podcastEpisodeStopParams");

        final String TAG_PODCAST_EPISODE_STOP = "podcast_episode_stop";

        this.logEvent(TAG_PODCAST_EPISODE_STOP, new TrackerParamsLambda(20, this, params));
    }

    @Override
    public void logPublicationOpen(PublicationOpenParams publicationOpenParams) {
        Intrinsics.u(publicationOpenParams, "publicationOpenParams");

        final String TAG_PUBLICATION_OPEN = "publication_open";

        this.logEvent(TAG_PUBLICATION_OPEN, new TrackerParamsLambda(24, this, publicationOpenParams));
    }

    @Override
    public void logPushNotificationOpen(PushNotificationOpenParams pushNotificationOpenParams) {
        Intrinsics.u(pushNotificationOpenParams, "pushNotificationOpenParams");

        final String TAG_PRENLY_PUSH_NOTIFICATION_OPEN = "prenly_push_notification_open";

        this.logEvent(TAG_PRENLY_PUSH_NOTIFICATION_OPEN, new TrackerParamsLambda(25, this, pushNotificationOpenParams));
    }

    @Override
    public void logReplicaBoxLinkClick(ReplicaBoxLinkClickParams replicaBoxLinkClickParams) {
        Intrinsics.u(replicaBoxLinkClickParams, "replicaBoxLinkClickParams");

        final String TAG_REPLICA_BOX_LINK_CLICK = "replica_box_link_click";

        this.logEvent(TAG_REPLICA_BOX_LINK_CLICK, new TrackerParamsLambda(16, this, replicaBoxLinkClickParams));
    }

    @Override
    public void logReplicaBoxLinkView(ReplicaBoxLinkViewParams replicaBoxLinkViewParams) {
        Intrinsics.u(replicaBoxLinkViewParams, "replicaBoxLinkViewParams");

        final String TAG_REPLICA_BOX_LINK_VIEW = "replica_box_link_view";

        this.logEvent(TAG_REPLICA_BOX_LINK_VIEW, new TrackerParamsLambda(17, this, replicaBoxLinkViewParams));
    }

    @Override
    public void logReplicaPageOpen(ReplicaPageOpenParams replicaPageOpenParams) {
        Intrinsics.u(replicaPageOpenParams, "replicaPageOpenParams");

        final String TAG_REPLICA_PAGE_OPEN = "replica_page_open";

        this.logEvent(TAG_REPLICA_PAGE_OPEN, new TrackerParamsLambda(21, this, replicaPageOpenParams));
    }

    @Override
    public void logTitleOpen(TitleOpenParams titleOpenParams) {
        Intrinsics.u(titleOpenParams, "titleOpenParams");

        final String TAG_TITLE_OPEN = "title_open";

        this.logEvent(TAG_TITLE_OPEN, new TrackerParamsLambda(18, this, titleOpenParams));
    }

    @Override
    public void logTitlesOverviewOpen(TitlesOverviewOpenParams titlesOverviewOpenParams) {
        Intrinsics.u(titlesOverviewOpenParams, "titlesOverviewOpenParams");

        final String TAG_TITLES_OVERVIEW_OPEN = "titles_overview_open";

        // This event sends only the shared fields; its parameter object is checked but never read.
        this.logEvent(TAG_TITLES_OVERVIEW_OPEN, builder -> Unit.INSTANCE);
    }

    @Override
    public void dispatch() {}

    // Firebase limits parameter values, so longer values are cut to 100 characters.
    public static void cappedString(AnalyticsBuilder builder, String key, String value) {
        // Length counts UTF-16 chars. A 150-char value logs a warning and is stored as its first
        // 100 chars, while a 100-char value is kept whole. A null value throws here.
        if (value.length() > 100) {
            SupportLogger logger = SupportLogger.INSTANCE;
            Object[] os = new Object[0];
            logger.getClass();
            SupportLogger.warn(os);

            value = value.substring(0, 100);
        }
        builder.getClass();
        // putString replaces any value already stored under the same key.
        builder.bundle.putString(key, value);
    }

    /**
     * Stores the value as an int when it parses as a decimal int, so "42" becomes 42. Anything
     * else, such as "4.2", "abc", a number outside int range or null, logs an error and leaves the
     * key out, so a bad value never stops the event.
     */
    public static void intParam(AnalyticsBuilder builder, String key, String value) {
        try {
            int parsedValue = Integer.parseInt(value);
            builder.bundle.putInt(key, parsedValue);
        } catch (Exception e) {
            SupportLogger logger = SupportLogger.INSTANCE;
            Object[] os = new Object[0];
            logger.getClass();
            SupportLogger.error(os);
        }
    }
}
