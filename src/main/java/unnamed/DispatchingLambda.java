/*
 * Runs one of many unrelated single-argument callbacks from one class: the constructor fixes
 * caseIndex and two captured objects, and each invoke call sends its argument through the switch
 * branch for that index. The branches fall into groups: forwarding captures and argument to static
 * helpers, binding UUIDs and fields onto SQL statements, mapping database cursor rows into
 * records, writing a visit event across several tables, filling analytics parameters from captured
 * event data, and saving then parsing a title-group response. Side-effect branches return
 * UnitValue.INSTANCE; the others return what they built or what the helper returned. Every branch
 * casts its captures and argument, so a caller must pair each caseIndex with objects of the types
 * that branch expects, or invoke throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import se.synenia.media.reader.activity.AudioQueueAdapter;
import se.synenia.media.reader.audio.AudioMaxiPlayerView;
import se.synenia.media.reader.audio.AudioPlayerVIewExtKt;
import se.synenia.media.reader.audio.AudioPlayerView;
import se.synenia.media.reader.audio.AudioPlayerViewModel;
import se.synenia.media.reader.consentmanagement.PrenlyConsentStorage;
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpSettingsDialog;
import se.synenia.media.reader.databinding.FragmentMyContentBinding;
import se.synenia.media.reader.reporting.Analytics;
import se.synenia.media.reader.screens.mycontent.MyContentFragment;
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsViewModel;
import se.synenia.media.reader.screens.podcastdetails.PodcastEpisodeItem;
import se.synenia.media.reader.utils.TitleGroupUtil;
import se.synenia.media.reader.web.CustomTabsExtKt;
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;

// Shared implementation of several single-argument callbacks, selected by caseIndex.
public final class DispatchingLambda implements UnaryFunction {
    /**
     * Selects the branch in invoke; indexes 0 through 28 each have their own case, and any other
     * value, negative ones included, falls into the default title-group branch.
     */
    public final int caseIndex;
    /**
     * First captured value, whose type depends on caseIndex; branches 4, 8 and 10 through 25 never
     * read it, so it may hold anything for those indexes.
     */
    public final Object firstCapture;
    /**
     * Second captured value, read by most branches but not by 6, 8 or 9; only the default branch
     * checks it for null, and there null chooses the parse without titles.
     */
    public final Object secondCapture;

    /**
     * Stores the selector and both captures without checking them, so a mismatch between index and
     * capture types only surfaces when invoke runs that branch, as a ClassCastException or
     * NullPointerException.
     */
    public DispatchingLambda(int caseIndex, Object firstCapture, Object secondCapture) {
        this.caseIndex = caseIndex;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    /**
     * The argument's meaning changes per branch: a row position, UI event, SqlStatement,
     * DatabaseCursor, AnalyticsBuilder, tab object, String, consent storage or SuccessResponse;
     * passing the wrong kind for the current caseIndex throws ClassCastException at that branch's
     * cast.
     */
    @Override
    public final Object invoke(Object argument) {
        // Every branch ends in a return, so no case falls through into the next one.
        switch (this.caseIndex) {
            case 0:
                // Forwards both captures plus the argument to Analytics.f and returns its result
                // unchanged; this branch adds no logic of its own.
                return Analytics.f((Issue) this.firstCapture, (Article) this.secondCapture, (AnalyticsContext) argument);
            case 1:
                // The argument is unboxed with intValue here, so a null Integer throws
                // NullPointerException in this class rather than inside the helper.
                return AudioMaxiPlayerView.k((AudioQueueAdapter) this.firstCapture, (AudioMaxiPlayerView) this.secondCapture, ((Integer) argument).intValue());
            case 2:
                // Pure forwarding: the captured Context and player view go to the helper together
                // with the UI event being delivered.
                return AudioPlayerVIewExtKt.c((Context) this.firstCapture, (AudioPlayerView) this.secondCapture, (AudioPlayerViewModel.AudioPlayerUiEvent) argument);
            case 3:
                // Both captures are themselves UnaryFunction instances, handed on together with
                // the CustomTabsArgs argument; the helper's result is returned as is.
                return CustomTabsExtKt.b((UnaryFunction) this.firstCapture, (UnaryFunction) this.secondCapture, (CustomTabsArgs) argument);
            case 4:
                // Binds the captured session key's id as the single parameter at index 0; indexes
                // are zero-based here, as in every binder branch of this class.
                SqlStatement sqlStatement = (SqlStatement) argument;
                UUID sessionId = ((SessionKey) this.secondCapture).id;
                // UUID.toString gives the canonical 36-character hyphenated form, so the matching
                // column is compared as text in that exact form.
                String sessionIdString = sessionId.toString();
                sqlStatement.bindString(0, sessionIdString);
                return UnitValue.INSTANCE;
            case 5:
                // Writes one visit event in a fixed order: environment, user data, visit, optional
                // consent, then the event row that points at all of them; the event insert needs
                // ids produced by the earlier steps, so it must stay last.
                VisitRecord visitRecord = (VisitRecord) this.firstCapture;
                VisitInfo visitInfo = visitRecord.environment;
                // The database handle comes from the session cache captured second; each table has
                // its own query object on it, and each write below also notifies listeners through
                // that object.
                DatabaseHolder database = (DatabaseHolder) ((SessionCache) this.secondCapture).database;
                UUID environmentId = visitInfo.id;
                EventRepository environmentQueries = database.environmentQueries;
                String osVersion = visitInfo.osVersion;
                String appVersion = visitInfo.appVersion;
                EnvironmentMapper environmentMapper = new EnvironmentMapper(environmentQueries, 0);
                int screenWidth = visitInfo.screenWidth;
                int screenHeight = visitInfo.screenHeight;
                // executeAsOne expects exactly one result, and that value, not visitInfo.id,
                // becomes the environment id stored on the event, so the event links to whatever
                // id this query yields.
                UUID storedEnvironmentId = (UUID) new EnvironmentQuery(environmentQueries, environmentId, screenWidth, screenHeight, osVersion, appVersion, environmentMapper).executeAsOne();
                UserData userData = visitRecord.userData;
                UUID userDataId = userData.id;
                EventRepository userDataQueries = database.userDataQueries;
                UserDataMapper userDataMapper = new UserDataMapper(userDataQueries, 0);
                String userId = userData.userId;
                String customerId = userData.customerId;
                // Same pattern as the environment step: the user data id written on the event is
                // the query's single result, not userData.id directly.
                UUID storedUserDataId = (UUID) new UserDataQuery(userDataQueries, userDataId, userId, customerId, userDataMapper).executeAsOne();
                Visit visit = visitRecord.visit;
                VisitQueries visitQueries = database.visitQueries;
                UUID visitId = visit.id;
                // The upsert inserts the visit with updated_at set to the current Unix seconds
                // from SQLite's strftime('%s','now'); an existing id only gets updated_at
                // refreshed, so repeated events for one visit keep a single row. The same
                // identifier value is passed to execute and to notifyQueries, so change both
                // together.
                Integer visitIdentifier = 1731900955;
                // Binds the visit's own id; unlike environment and user data, the visit id later
                // placed on the event is this input value rather than a query result.
                IndexedBinder visitBinder = new IndexedBinder(6, visitQueries, visitId);
                ((DatabaseDriver) visitQueries.driver)
                        .execute(visitIdentifier,
                        "INSERT INTO visit(id, updated_at) VALUES (?, strftime('%s', 'now'))\n    ON CONFLICT(id) DO UPDATE SET updated_at = excluded.updated_at",
                        visitBinder);
                // Notifies listeners only after the upsert has run, so queries over the affected
                // tables can re-read fresh data.
                visitQueries.notifyQueries(1731900955, new TableListProvider(9));
                UserConsent userConsent = visitRecord.userConsent;
                UUID storedUserConsentId;
                // Consent is optional: with no consent on the record no consent query runs, and
                // the event is written with a null user_consent_id.
                if (userConsent != null) {
                    EventRepository userConsentQueries = database.userConsentQueries;
                    UUID userConsentId = userConsent.id;
                    String cmp = userConsent.cmp;
                    UserConsentMapper userConsentMapper = new UserConsentMapper(userConsentQueries, 1);
                    JsonPayload purposeData = userConsent.purposeData;
                    String consentString = userConsent.consentString;
                    JsonPayload consentData = userConsent.consentData;
                    JsonPayload vendorData = userConsent.vendorData;
                    // As with the other lookups, the id linked from the event is the query's
                    // single result, not userConsent.id.
                    storedUserConsentId = (UUID) new UserConsentQuery(userConsentQueries, userConsentId, cmp, consentData, vendorData, purposeData, consentString, userConsentMapper).executeAsOne();
                } else {
                    storedUserConsentId = null;
                }
                EventRepository eventQueries = database.eventQueries;
                // The event's own id, name, data and protocol version come straight from the
                // record, while its link columns use the ids gathered in the steps above.
                UUID eventId = visitRecord.id;
                String eventName = visitRecord.name;
                JsonPayload eventData = visitRecord.data;
                String eventProtocolVersion = visitRecord.protocolVersion;
                // Identifier shared by execute and notifyQueries below, the same pairing used by
                // the visit upsert; change both together.
                Integer eventIdentifier = 54117546;
                // Binder arguments follow the eight placeholders of the INSERT: id, name, data,
                // protocol version, environment, visit, user data, consent; reordering either side
                // would put values into the wrong columns.
                EventInsertBinder eventBinder = new EventInsertBinder(eventQueries, eventId, eventName, eventData, eventProtocolVersion, storedEnvironmentId, visitId, storedUserDataId, storedUserConsentId);
                ((DatabaseDriver) eventQueries.driver)
                        .execute(eventIdentifier,
                        "INSERT INTO event(id, name, data, protocol_version, environment_id, visit_id, user_data_id, user_consent_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                        eventBinder);
                // Runs after the insert so that listeners see the new event row.
                eventQueries.notifyQueries(54117546, new TableNameProvider(12));
                return UnitValue.INSTANCE;
            case 6:
                // Binds each id in the captured set at consecutive zero-based indexes, for a
                // statement with one placeholder per id; three ids bind indexes 0, 1 and 2, and an
                // empty set binds nothing.
                SqlStatement sqlStatement2 = (SqlStatement) argument;
                int index = 0;
                // HashSet iteration order is unspecified, so which id lands at which index can
                // differ between runs; the statement has to treat the ids as an unordered group,
                // as an IN list does.
                for (Object element : (HashSet) this.firstCapture) {
                    int nextIndex = index + 1;
                    UUID elementId = (UUID) element;
                    String elementIdString = elementId.toString();
                    // The index moves on only after the bind, so the first element always gets
                    // index 0 and the last gets size minus one.
                    sqlStatement2.bindString(index, elementIdString);
                    index = nextIndex;
                }
                return UnitValue.INSTANCE;
            case 7:
                // Maps one cursor row with columns 0 to 8 into a VisitRecord; the column positions
                // must match the order of the SELECT that produced the cursor.
                DatabaseCursor databaseCursor = (DatabaseCursor) argument;
                VisitRecordFactory visitRecordFactory = (VisitRecordFactory) this.firstCapture;
                AdapterSet adapterSet = (AdapterSet) ((EventRepository) this.secondCapture).adapters;
                UuidParser uuidParser = UuidParser.INSTANCE;
                String recordIdString = databaseCursor.getString(0);
                // Required columns go through requireNonNull, so a null in any of columns 0 to 7
                // throws NullPointerException and no record is built for that row.
                Objects.requireNonNull(recordIdString);
                UUID recordId = (UUID) uuidParser.parse(recordIdString);
                String recordName = databaseCursor.getString(1);
                Objects.requireNonNull(recordName);
                String recordDataString = databaseCursor.getString(2);
                Objects.requireNonNull(recordDataString);
                // The data column holds text that is decoded through the data adapter on the
                // captured repository's adapter set.
                JsonPayload recordData = (JsonPayload) ((AdapterSet) adapterSet.dataAdapter).decodeData(recordDataString);
                Number timestampValue = databaseCursor.getLong(3);
                Objects.requireNonNull(timestampValue);
                // Column 3 is read as epoch seconds; for example a stored 60 becomes a Timestamp
                // one minute after the epoch.
                Timestamp timestamp = TimestampFactory.fromEpochSeconds(Timestamp.Companion, timestampValue.longValue());
                String recordProtocolVersion = databaseCursor.getString(4);
                Objects.requireNonNull(recordProtocolVersion);
                // The stored ids are decoded, but the record is built from the captured objects.
                String recordEnvironmentIdString = databaseCursor.getString(5);
                Objects.requireNonNull(recordEnvironmentIdString);
                UUID recordEnvironmentId = (UUID) uuidParser.parse(recordEnvironmentIdString);
                String recordVisitIdString = databaseCursor.getString(6);
                Objects.requireNonNull(recordVisitIdString);
                UUID recordVisitId = (UUID) uuidParser.parse(recordVisitIdString);
                String recordUserDataIdString = databaseCursor.getString(7);
                Objects.requireNonNull(recordUserDataIdString);
                UUID recordUserDataId = (UUID) uuidParser.parse(recordUserDataIdString);
                String recordUserConsentIdString = databaseCursor.getString(8);
                // Column 8 is the only nullable column in this row; a null consent id is skipped
                // instead of parsed, so it never throws.
                if (recordUserConsentIdString != null) {
                    UUID recordUserConsentId = (UUID) uuidParser.parse(recordUserConsentIdString);
                }
                return new VisitRecord(recordId, recordName, recordData, timestamp, recordProtocolVersion, visitRecordFactory.environment, visitRecordFactory.visit, visitRecordFactory.userData, visitRecordFactory.userConsent);
            case 8:
                // Maps a six-column row: id, environment, visit, user data, optional consent and
                // protocol version, in that order; the columns must match the query that produced
                // the cursor.
                DatabaseCursor databaseCursor2 = (DatabaseCursor) argument;
                UuidParser uuidParser2 = UuidParser.INSTANCE;
                String rowIdString = databaseCursor2.getString(0);
                Objects.requireNonNull(rowIdString);
                UUID rowId = (UUID) uuidParser2.parse(rowIdString);
                String rowEnvironmentIdString = databaseCursor2.getString(1);
                Objects.requireNonNull(rowEnvironmentIdString);
                UUID rowEnvironmentId = (UUID) uuidParser2.parse(rowEnvironmentIdString);
                String rowVisitIdString = databaseCursor2.getString(2);
                Objects.requireNonNull(rowVisitIdString);
                UUID rowVisitId = (UUID) uuidParser2.parse(rowVisitIdString);
                String rowUserDataIdString = databaseCursor2.getString(3);
                Objects.requireNonNull(rowUserDataIdString);
                UUID rowUserDataId = (UUID) uuidParser2.parse(rowUserDataIdString);
                String rowUserConsentIdString = databaseCursor2.getString(4);
                // A null consent column becomes a null field on the row instead of throwing,
                // unlike the four id columns before it.
                UUID rowUserConsentId = rowUserConsentIdString != null ? (UUID) uuidParser2.parse(rowUserConsentIdString) : null;
                String rowProtocolVersion = databaseCursor2.getString(5);
                // The protocol version is required; a null here throws NullPointerException like
                // the id columns.
                Objects.requireNonNull(rowProtocolVersion);
                return new EventRow(rowId, rowEnvironmentId, rowVisitId, rowUserDataId, rowUserConsentId, rowProtocolVersion);
            case 9:
                SqlStatement sqlStatement3 = (SqlStatement) argument;
                // Binds seven values at indexes 0 to 6: id, environment, visit, user data,
                // consent, name, data; the paired statement's placeholders must follow this order,
                // which differs from the column order of the event insert in the visit-writing
                // branch.
                InsertEventStatement insertEventStatement = (InsertEventStatement) this.firstCapture;
                // Id and data go through bindValue while the UUID links and the name are bound as
                // strings.
                sqlStatement3.bindValue(0, insertEventStatement.id);
                UUID statementEnvironmentId = insertEventStatement.environmentId;
                String statementEnvironmentIdString = statementEnvironmentId.toString();
                sqlStatement3.bindString(1, statementEnvironmentIdString);
                UUID statementVisitId = insertEventStatement.visitId;
                String statementVisitIdString = statementVisitId.toString();
                sqlStatement3.bindString(2, statementVisitIdString);
                UUID statementUserDataId = insertEventStatement.userDataId;
                String statementUserDataIdString = statementUserDataId.toString();
                sqlStatement3.bindString(3, statementUserDataIdString);
                UUID statementUserConsentId = insertEventStatement.userConsentId;
                // A missing consent id binds null rather than a string, so only this parameter may
                // be empty.
                String statementUserConsentIdString = statementUserConsentId != null ? statementUserConsentId.toString() : null;
                sqlStatement3.bindString(4, statementUserConsentIdString);
                sqlStatement3.bindString(5, insertEventStatement.name);
                sqlStatement3.bindValue(6, insertEventStatement.data);
                return UnitValue.INSTANCE;
            case 10:
                // Adds the article audio start fields to the builder as string parameters under
                // fixed keys; the captured parameter object supplies every value.
                AnalyticsBuilder analyticsBuilder = (AnalyticsBuilder) argument;
                ArticleAudioStartParams articleAudioStartParams = (ArticleAudioStartParams) this.secondCapture;
                AnalyticsTracker.addParam(analyticsBuilder, "title_id", articleAudioStartParams.titleId);
                AnalyticsTracker.addParam(analyticsBuilder, "title_slug", articleAudioStartParams.titleSlug);
                AnalyticsTracker.addParam(analyticsBuilder, "publication_date", articleAudioStartParams.publicationDate);
                AnalyticsTracker.addParam(analyticsBuilder, "publication_slug", articleAudioStartParams.publicationSlug);
                AnalyticsTracker.addParam(analyticsBuilder, "publication_id", articleAudioStartParams.publicationId);
                AnalyticsTracker.addParam(analyticsBuilder, "article_uid", articleAudioStartParams.articleUid);
                String articleName = articleAudioStartParams.articleName;
                // A null article name is sent as an empty string, so article_name is always
                // present here; the article-open branch instead leaves the key out when the name
                // is null.
                if (articleName == null) {
                    articleName = "";
                }
                AnalyticsTracker.addParam(analyticsBuilder, "article_name", articleName);
                AnalyticsTracker.addParam(analyticsBuilder, "article_slug", articleAudioStartParams.articleSlug);
                // Numeric fields are turned into text with String.valueOf, so the builder always
                // receives strings and never raw numbers.
                AnalyticsTracker.addParam(analyticsBuilder, "playback_position", String.valueOf(articleAudioStartParams.playbackPosition));
                AnalyticsTracker.addParam(analyticsBuilder, "audio_duration", String.valueOf(articleAudioStartParams.audioDuration));
                return UnitValue.INSTANCE;
            case 11:
                // Podcast episode start: like the article start branch but keyed by channel and
                // episode, with no null fallbacks applied to any field.
                AnalyticsBuilder analyticsBuilder2 = (AnalyticsBuilder) argument;
                PodcastEpisodeStartParams podcastEpisodeStartParams = (PodcastEpisodeStartParams) this.secondCapture;
                AnalyticsTracker.addParam(analyticsBuilder2, "channel_title", podcastEpisodeStartParams.channelTitle);
                AnalyticsTracker.addParam(analyticsBuilder2, "episode_title", podcastEpisodeStartParams.episodeTitle);
                AnalyticsTracker.addParam(analyticsBuilder2, "episode_entity_id", podcastEpisodeStartParams.episodeEntityId);
                AnalyticsTracker.addParam(analyticsBuilder2, "channel_slug", podcastEpisodeStartParams.channelSlug);
                AnalyticsTracker.addParam(analyticsBuilder2, "publication_date", podcastEpisodeStartParams.publicationDate);
                AnalyticsTracker.addParam(analyticsBuilder2, "playback_position", String.valueOf(podcastEpisodeStartParams.playbackPosition));
                AnalyticsTracker.addParam(analyticsBuilder2, "audio_duration", String.valueOf(podcastEpisodeStartParams.audioDuration));
                return UnitValue.INSTANCE;
            case 12:
                AnalyticsBuilder analyticsBuilder3 = (AnalyticsBuilder) argument;
                // External audio stop carries played_duration next to position and duration, which
                // the external audio start branch does not add.
                ExternalAudioStopParams externalAudioStopParams = (ExternalAudioStopParams) this.secondCapture;
                AnalyticsTracker.addParam(analyticsBuilder3, "audio_entity_id", externalAudioStopParams.audioEntityId);
                AnalyticsTracker.addParam(analyticsBuilder3, "audio_title", externalAudioStopParams.audioTitle);
                AnalyticsTracker.addParam(analyticsBuilder3, "playback_position", String.valueOf(externalAudioStopParams.playbackPosition));
                AnalyticsTracker.addParam(analyticsBuilder3, "audio_duration", String.valueOf(externalAudioStopParams.audioDuration));
                AnalyticsTracker.addParam(analyticsBuilder3, "played_duration", String.valueOf(externalAudioStopParams.playedDuration));
                return UnitValue.INSTANCE;
            case 13:
                AnalyticsBuilder analyticsBuilder4 = (AnalyticsBuilder) argument;
                // Article audio stop uses the same keys as article audio start plus
                // played_duration, with the same empty-string fallback for the article name.
                ArticleAudioStopParams articleAudioStopParams = (ArticleAudioStopParams) this.secondCapture;
                AnalyticsTracker.addParam(analyticsBuilder4, "title_id", articleAudioStopParams.titleId);
                AnalyticsTracker.addParam(analyticsBuilder4, "title_slug", articleAudioStopParams.titleSlug);
                AnalyticsTracker.addParam(analyticsBuilder4, "publication_date", articleAudioStopParams.publicationDate);
                AnalyticsTracker.addParam(analyticsBuilder4, "publication_slug", articleAudioStopParams.publicationSlug);
                AnalyticsTracker.addParam(analyticsBuilder4, "publication_id", articleAudioStopParams.publicationId);
                AnalyticsTracker.addParam(analyticsBuilder4, "article_uid", articleAudioStopParams.articleUid);
                String stopArticleName = articleAudioStopParams.articleName;
                if (stopArticleName == null) {
                    stopArticleName = "";
                }
                AnalyticsTracker.addParam(analyticsBuilder4, "article_name", stopArticleName);
                AnalyticsTracker.addParam(analyticsBuilder4, "article_slug", articleAudioStopParams.articleSlug);
                AnalyticsTracker.addParam(analyticsBuilder4, "playback_position", String.valueOf(articleAudioStopParams.playbackPosition));
                AnalyticsTracker.addParam(analyticsBuilder4, "audio_duration", String.valueOf(articleAudioStopParams.audioDuration));
                AnalyticsTracker.addParam(analyticsBuilder4, "played_duration", String.valueOf(articleAudioStopParams.playedDuration));
                return UnitValue.INSTANCE;
            case 14:
                AnalyticsBuilder analyticsBuilder5 = (AnalyticsBuilder) argument;
                // Banner click sends only two parameters, both passed through unchanged.
                BannerClickParams bannerClickParams = (BannerClickParams) this.secondCapture;
                AnalyticsTracker.addParam(analyticsBuilder5, "banner_type", bannerClickParams.bannerType);
                AnalyticsTracker.addParam(analyticsBuilder5, "destination_url", bannerClickParams.destinationUrl);
                return UnitValue.INSTANCE;
            case 15:
                AnalyticsBuilder analyticsBuilder6 = (AnalyticsBuilder) argument;
                // External audio start: entity id and title as given, position and duration as
                // text.
                ExternalAudioStartParams externalAudioStartParams = (ExternalAudioStartParams) this.secondCapture;
                AnalyticsTracker.addParam(analyticsBuilder6, "audio_entity_id", externalAudioStartParams.audioEntityId);
                AnalyticsTracker.addParam(analyticsBuilder6, "audio_title", externalAudioStartParams.audioTitle);
                AnalyticsTracker.addParam(analyticsBuilder6, "playback_position", String.valueOf(externalAudioStartParams.playbackPosition));
                AnalyticsTracker.addParam(analyticsBuilder6, "audio_duration", String.valueOf(externalAudioStartParams.audioDuration));
                return UnitValue.INSTANCE;
            case 16:
                AnalyticsBuilder analyticsBuilder7 = (AnalyticsBuilder) argument;
                ReplicaBoxLinkClickParams replicaBoxLinkClickParams = (ReplicaBoxLinkClickParams) this.secondCapture;
                AnalyticsTracker.addParam(analyticsBuilder7, "destination_url", replicaBoxLinkClickParams.destinationUrl);
                // external_link_id is added only when present, so a missing id leaves the key
                // absent rather than sending an empty value.
                String clickExternalLinkId = replicaBoxLinkClickParams.externalLinkId;
                if (clickExternalLinkId != null) {
                    AnalyticsTracker.addParam(analyticsBuilder7, "external_link_id", clickExternalLinkId);
                }
                AnalyticsTracker.addParam(analyticsBuilder7, "title_slug", replicaBoxLinkClickParams.titleSlug);
                AnalyticsTracker.addParam(analyticsBuilder7, "title_uid", replicaBoxLinkClickParams.titleUid);
                AnalyticsTracker.addParam(analyticsBuilder7, "publication_date", replicaBoxLinkClickParams.publicationDate);
                AnalyticsTracker.addParam(analyticsBuilder7, "publication_slug", replicaBoxLinkClickParams.publicationSlug);
                AnalyticsTracker.addParam(analyticsBuilder7, "publication_uid", replicaBoxLinkClickParams.publicationUid);
                // The page number is sent as text via String.valueOf.
                AnalyticsTracker.addParam(analyticsBuilder7, "page_number", String.valueOf(replicaBoxLinkClickParams.pageNumber));
                return UnitValue.INSTANCE;
            case 17:
                AnalyticsBuilder analyticsBuilder8 = (AnalyticsBuilder) argument;
                // Link view uses the same keys and the same null handling as the link click
                // branch, differing only in the captured parameter type.
                ReplicaBoxLinkViewParams replicaBoxLinkViewParams = (ReplicaBoxLinkViewParams) this.secondCapture;
                AnalyticsTracker.addParam(analyticsBuilder8, "destination_url", replicaBoxLinkViewParams.destinationUrl);
                String viewExternalLinkId = replicaBoxLinkViewParams.externalLinkId;
                if (viewExternalLinkId != null) {
                    AnalyticsTracker.addParam(analyticsBuilder8, "external_link_id", viewExternalLinkId);
                }
                AnalyticsTracker.addParam(analyticsBuilder8, "title_slug", replicaBoxLinkViewParams.titleSlug);
                AnalyticsTracker.addParam(analyticsBuilder8, "title_uid", replicaBoxLinkViewParams.titleUid);
                AnalyticsTracker.addParam(analyticsBuilder8, "publication_date", replicaBoxLinkViewParams.publicationDate);
                AnalyticsTracker.addParam(analyticsBuilder8, "publication_slug", replicaBoxLinkViewParams.publicationSlug);
                AnalyticsTracker.addParam(analyticsBuilder8, "publication_uid", replicaBoxLinkViewParams.publicationUid);
                AnalyticsTracker.addParam(analyticsBuilder8, "page_number", String.valueOf(replicaBoxLinkViewParams.pageNumber));
                return UnitValue.INSTANCE;
            case 18:
                AnalyticsBuilder analyticsBuilder9 = (AnalyticsBuilder) argument;
                TitleOpenParams titleOpenParams = (TitleOpenParams) this.secondCapture;
                AnalyticsTracker.addParam(analyticsBuilder9, "title_uid", titleOpenParams.titleUid);
                AnalyticsTracker.addParam(analyticsBuilder9, "title_slug", titleOpenParams.titleSlug);
                // addIdParam receives the same titleUid already sent as title_uid, so both keys
                // come from one value.
                AnalyticsTracker.addIdParam(analyticsBuilder9, "title_id", titleOpenParams.titleUid);
                return UnitValue.INSTANCE;
            case 19:
                AnalyticsBuilder analyticsBuilder10 = (AnalyticsBuilder) argument;
                // Sends the single external_url parameter as given.
                ExternalUrlClickedParams externalUrlClickedParams = (ExternalUrlClickedParams) this.secondCapture;
                AnalyticsTracker.addParam(analyticsBuilder10, "external_url", externalUrlClickedParams.externalUrl);
                return UnitValue.INSTANCE;
            case 20:
                AnalyticsBuilder analyticsBuilder11 = (AnalyticsBuilder) argument;
                // Podcast episode stop: the podcast start keys plus played_duration.
                PodcastEpisodeStopParams podcastEpisodeStopParams = (PodcastEpisodeStopParams) this.secondCapture;
                AnalyticsTracker.addParam(analyticsBuilder11, "channel_title", podcastEpisodeStopParams.channelTitle);
                AnalyticsTracker.addParam(analyticsBuilder11, "episode_title", podcastEpisodeStopParams.episodeTitle);
                AnalyticsTracker.addParam(analyticsBuilder11, "episode_entity_id", podcastEpisodeStopParams.episodeEntityId);
                AnalyticsTracker.addParam(analyticsBuilder11, "channel_slug", podcastEpisodeStopParams.channelSlug);
                AnalyticsTracker.addParam(analyticsBuilder11, "publication_date", podcastEpisodeStopParams.publicationDate);
                AnalyticsTracker.addParam(analyticsBuilder11, "playback_position", String.valueOf(podcastEpisodeStopParams.playbackPosition));
                AnalyticsTracker.addParam(analyticsBuilder11, "audio_duration", String.valueOf(podcastEpisodeStopParams.audioDuration));
                AnalyticsTracker.addParam(analyticsBuilder11, "played_duration", String.valueOf(podcastEpisodeStopParams.playedDuration));
                return UnitValue.INSTANCE;
            case 21:
                AnalyticsBuilder analyticsBuilder12 = (AnalyticsBuilder) argument;
                // Replica page open sends uid and slug for both title and publication, the page
                // number as text, and the part slug.
                ReplicaPageOpenParams replicaPageOpenParams = (ReplicaPageOpenParams) this.secondCapture;
                AnalyticsTracker.addParam(analyticsBuilder12, "title_uid", replicaPageOpenParams.titleUid);
                AnalyticsTracker.addParam(analyticsBuilder12, "title_slug", replicaPageOpenParams.titleSlug);
                AnalyticsTracker.addParam(analyticsBuilder12, "publication_uid", replicaPageOpenParams.publicationUid);
                AnalyticsTracker.addParam(analyticsBuilder12, "publication_slug", replicaPageOpenParams.publicationSlug);
                AnalyticsTracker.addParam(analyticsBuilder12, "page_number", String.valueOf(replicaPageOpenParams.pageNumber));
                AnalyticsTracker.addParam(analyticsBuilder12, "part_slug", replicaPageOpenParams.partSlug);
                AnalyticsTracker.addParam(analyticsBuilder12, "publication_date", replicaPageOpenParams.publicationDate);
                // The id keys reuse the uid values sent above, so title_id and publication_id
                // always follow title_uid and publication_uid.
                AnalyticsTracker.addIdParam(analyticsBuilder12, "title_id", replicaPageOpenParams.titleUid);
                AnalyticsTracker.addIdParam(analyticsBuilder12, "publication_id", replicaPageOpenParams.publicationUid);
                return UnitValue.INSTANCE;
            case 22:
                AnalyticsBuilder analyticsBuilder13 = (AnalyticsBuilder) argument;
                ArticleOpenParams articleOpenParams = (ArticleOpenParams) this.secondCapture;
                AnalyticsTracker.addParam(analyticsBuilder13, "article_uid", articleOpenParams.articleUid);
                // article_name is omitted when null here, unlike the audio branches that send an
                // empty string instead.
                String openArticleName = articleOpenParams.articleName;
                if (openArticleName != null) {
                    AnalyticsTracker.addParam(analyticsBuilder13, "article_name", openArticleName);
                }
                AnalyticsTracker.addParam(analyticsBuilder13, "article_slug", articleOpenParams.articleSlug);
                // The external article id follows the same rule: the key is sent only when a value
                // exists.
                String articleExternalId = articleOpenParams.articleExternalId;
                if (articleExternalId != null) {
                    AnalyticsTracker.addParam(analyticsBuilder13, "article_external_id", articleExternalId);
                }
                AnalyticsTracker.addParam(analyticsBuilder13, "publication_uid", articleOpenParams.publicationUid);
                AnalyticsTracker.addParam(analyticsBuilder13, "publication_slug", articleOpenParams.publicationSlug);
                AnalyticsTracker.addParam(analyticsBuilder13, "publication_date", articleOpenParams.publicationDate);
                AnalyticsTracker.addParam(analyticsBuilder13, "section_slug", articleOpenParams.sectionSlug);
                AnalyticsTracker.addParam(analyticsBuilder13, "title_uid", articleOpenParams.titleUid);
                AnalyticsTracker.addParam(analyticsBuilder13, "title_slug", articleOpenParams.titleSlug);
                // As in the other open branches, the id keys are fed from the uid values already
                // sent.
                AnalyticsTracker.addIdParam(analyticsBuilder13, "article_id", articleOpenParams.articleUid);
                AnalyticsTracker.addIdParam(analyticsBuilder13, "publication_id", articleOpenParams.publicationUid);
                return UnitValue.INSTANCE;
            case 23:
                AnalyticsBuilder analyticsBuilder14 = (AnalyticsBuilder) argument;
                AppOpenParams appOpenParams = (AppOpenParams) this.secondCapture;
                // The flag is encoded as "1" for true and "0" for false, never as the words true
                // or false.
                AnalyticsTracker.addParam(analyticsBuilder14, "push_notifications_enabled", appOpenParams.pushNotificationsEnabled ? "1" : "0");
                return UnitValue.INSTANCE;
            case 24:
                AnalyticsBuilder analyticsBuilder15 = (AnalyticsBuilder) argument;
                // Publication open sends five parameters, all passed through unchanged.
                PublicationOpenParams publicationOpenParams = (PublicationOpenParams) this.secondCapture;
                AnalyticsTracker.addParam(analyticsBuilder15, "publication_slug", publicationOpenParams.publicationSlug);
                AnalyticsTracker.addParam(analyticsBuilder15, "publication_id", publicationOpenParams.publicationId);
                AnalyticsTracker.addParam(analyticsBuilder15, "publication_date", publicationOpenParams.publicationDate);
                AnalyticsTracker.addParam(analyticsBuilder15, "title_slug", publicationOpenParams.titleSlug);
                AnalyticsTracker.addParam(analyticsBuilder15, "title_uid", publicationOpenParams.titleUid);
                return UnitValue.INSTANCE;
            case 25:
                AnalyticsBuilder analyticsBuilder16 = (AnalyticsBuilder) argument;
                PushNotificationOpenParams pushNotificationOpenParams = (PushNotificationOpenParams) this.secondCapture;
                AnalyticsTracker.addParam(analyticsBuilder16, "push_notification_uid", pushNotificationOpenParams.pushNotificationUid);
                AnalyticsTracker.addParam(analyticsBuilder16, "push_notification_sent_at", pushNotificationOpenParams.sentAt);
                // A null message title becomes an empty string so message_title is always present,
                // while message_body is passed through as it is with no fallback.
                String messageTitle = pushNotificationOpenParams.messageTitle;
                if (messageTitle == null) {
                    messageTitle = "";
                }
                AnalyticsTracker.addParam(analyticsBuilder16, "message_title", messageTitle);
                AnalyticsTracker.addParam(analyticsBuilder16, "message_body", pushNotificationOpenParams.messageBody);
                return UnitValue.INSTANCE;
            case 26:
                // The argument is cast to com.google.android.material.tabs.b and forwarded with
                // the fragment and its binding; the helper's result is returned.
                com.google.android.material.tabs.b tab = (com.google.android.material.tabs.b) argument;
                return MyContentFragment.f((MyContentFragment) this.firstCapture, (FragmentMyContentBinding) this.secondCapture, tab);
            case 27:
                // Forwards the episode item, the view model and the String argument, returning the
                // helper's result.
                return PodcastDetailsViewModel.a((PodcastEpisodeItem) this.firstCapture, (PodcastDetailsViewModel) this.secondCapture, (String) argument);
            case 28:
                // Forwards both captures with the consent storage argument to the dialog's static
                // helper and returns its result.
                return PrenlyCmpSettingsDialog.o((PrenlyCmp) this.firstCapture, (List) this.secondCapture, (PrenlyConsentStorage) argument);
            default:
                // Default branch, run for any caseIndex above 28 or below 0: the response body is
                // saved through the captured repository before parsing, so the raw data is stored
                // even if parsing then throws.
                SuccessResponse successResponse = (SuccessResponse) argument;
                TitleGroupRepository titleGroupRepository = (TitleGroupRepository) this.firstCapture;
                String responseData = successResponse.data;
                titleGroupRepository.repository.saveTitleGroupList(responseData);
                List list = (List) this.secondCapture;
                // A null captured list selects the parse that ignores titles; otherwise the list
                // is passed along so the parse can use it.
                if (list == null) {
                    return TitleGroupUtil.INSTANCE.readJsonListWithoutTitles(responseData);
                }
                return TitleGroupUtil.INSTANCE.readJsonList(responseData, list);
        }
    }
}
