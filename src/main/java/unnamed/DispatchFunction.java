/*
 * Runs one of many small callbacks chosen by kind, with captured as that callback's bound value
 * and the invoke argument as its input. The branches write a node with the writer's path entry,
 * match items by id, install a JSON converter, filter certificate lines, bind a query key, build
 * serial descriptors, fill consent data, and copy event parameters into a log scope under fixed
 * keys; the rest delegate to static methods. Both fields are final, so an instance always runs the
 * same branch, and a captured value or argument of the wrong type fails with ClassCastException
 * when invoked.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

import se.synenia.media.reader.audio.AudioMaxiPlayerView;
import se.synenia.media.reader.reporting.Analytics;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.widget.startpage.PodcastEpisodeItem;
import se.synenia.media.reader.widget.startpage.PodcastStartPageComponent;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenlyapi.api.PrenlyRestApi;
import se.synenia.prenlyapi.api.PrenlyRestApiImpl;

public final class DispatchFunction implements Function1 {
    /**
     * Bound value for the chosen branch; its type depends on kind, for example JsonSettings for 4
     * and BooleanHolder for 5.
     */
    public final Object captured;
    /**
     * Values 0 through 28 each select their own case; any other value falls to the default branch.
     */
    public final int kind;

    public DispatchFunction(Object captured, int i) {
        this.kind = i;
        this.captured = captured;
    }

    @Override
    public final java.lang.Object invoke(final java.lang.Object obj) {
        // Returned by branches that only act through side effects; the rest return the delegate's
        // result, a Boolean, or a String.
        Unit unit = Unit.INSTANCE;
        final Object object = captured;

        // Exactly one branch runs per call; none falls through, since each one returns or throws.
        switch (kind) {
            case 0: {
                // Writes the passed node together with the entry ListUtils.peek reads from the
                // captured writer's path.
                ElementNode node = (ElementNode) obj;
                Intrinsics.checkNotNullParameter(node, "node");
                NodePathWriter writer = (NodePathWriter) object;
                writer.write(node, (String) ListUtils.peek(writer.path));
                return unit;
            }
            case 1: {
                Issue issue = (Issue) object;
                // Delegates reporting of the captured issue, with the passed context, to
                // Analytics.
                return Analytics.reportIssue(issue, (AnalyticsContext) obj);
            }
            case 2: {
                // A null argument fails with NullPointerException during unboxing, before the view
                // is reached.
                final long longValue = ((Long) obj).longValue();
                return AudioMaxiPlayerView.applyDuration((AudioMaxiPlayerView) object, longValue);
            }
            case 3: {
                PendingItem pending = (PendingItem) obj;
                AudioItem audioItem = (AudioItem) object;
                Intrinsics.checkNotNullParameter(pending, "it");
                // Predicate: true when the pending item's id equals the captured audio item's id;
                // Intrinsics.areEqual also treats two null ids as equal.
                return Boolean.valueOf(Intrinsics.areEqual(pending.item.getId(), audioItem.getId()));
            }
            case 4: {
                final ConverterConfig config = (ConverterConfig) obj;
                final JsonSettings json = (JsonSettings) object;
                Intrinsics.checkNotNullParameter(json, "$json");
                Intrinsics.checkNotNullParameter(config, "$this$install");
                // Builds a JSON format from the captured settings, wraps it in a converter for the
                // JSON media type, and appends the registration, so each call adds one more entry
                // to config.registrations.
                JsonInstance format = Checks.buildJson(json, new ModuleLambda(5));
                int defaultsFlag = ConverterDefaults.flag;
                MediaType contentType = MediaTypes.JSON;
                Intrinsics.checkNotNullParameter(contentType, "contentType");
                SerializationConverter converter = new SerializationConverter(format);
                MediaTypeMatcher matcher = contentType.equals(contentType) ? ModelMapper.jsonMatcher : new ContentTypeLambda(contentType, 9);
                ConverterRegistration registration = new ConverterRegistration(converter, contentType, matcher);
                config.registrations.add(registration);
                return unit;
            }
            case 5: {
                String line = (String) obj;
                // Line filter whose inside-block flag lives in the captured holder and persists
                // across calls, so lines must arrive in file order. Both marker lines are kept,
                // and other lines are kept only while the flag is set. Starting with the flag
                // false, the lines x, BEGIN, abc, END, y give false, true, true, true, false.
                BooleanHolder insideCertificate = (BooleanHolder) object;
                Intrinsics.checkNotNullParameter(insideCertificate, "$appendLine");
                Intrinsics.checkNotNullParameter(line, "it");
                boolean keep = true;
                if (line.equals("-----BEGIN CERTIFICATE-----")) {
                    insideCertificate.value = true;
                } else if (line.equals("-----END CERTIFICATE-----")) {
                    insideCertificate.value = false;
                } else {
                    keep = insideCertificate.value;
                }
                return Boolean.valueOf(keep);
            }
            case 6: {
                SqlStatement statement = (SqlStatement) obj;
                KeyQuery query = (KeyQuery) object;
                Intrinsics.checkNotNullParameter(query, "this$0");
                Intrinsics.checkNotNullParameter(statement, "$this$executeQuery");
                // Sets the captured query's key as the statement's parameter at index 0 before the
                // query runs.
                statement.bind(0, query.key);
                return unit;
            }
            case 7: {
                DescriptorBuilder builder = (DescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$buildSerialDescriptor");
                // The source's list itself is assigned to the builder, so later changes to that
                // list show through the descriptor being built.
                List annotations = (List) ((DescriptorSource) object).annotations;
                Intrinsics.checkNotNullParameter(annotations, "<set-?>");
                builder.annotations = annotations;
                return unit;
            }
            case 8: {
                int intValue = ((Integer) obj).intValue();
                ClassDescriptor descriptor = (ClassDescriptor) object;
                // Formats element i as "name: serialName"; for example, name "id" whose element
                // serial name is "kotlin.Int" gives "id: kotlin.Int". i must be a valid index into
                // names.
                return descriptor.names[intValue] + ": " + descriptor.elementAt(intValue).serialName();
            }
            case 9:
                // Delegates opening the passed episode to the captured component.
                return PodcastStartPageComponent.openEpisode((PodcastStartPageComponent) object, (PodcastEpisodeItem) obj);
            case 10: {
                DescriptorBuilder builder = (DescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$buildSerialDescriptor");
                // Describes a polymorphic value as a "type" string element plus a contextual
                // "value" element named after the base class, so base class Shape gives
                // "kotlinx.serialization.Polymorphic<Shape>"; annotations end up as the empty
                // list.
                DescriptorBuilder.addElement(builder, "type", StringType.descriptor);
                DescriptorBuilder.addElement(builder, "value", DescriptorFactory.create("kotlinx.serialization.Polymorphic<" + ((PolymorphicTypeSerializer) object).baseClass.getSimpleName() + ">", DescriptorKind.CONTEXTUAL, new TypeDescriptor[0]));
                builder.annotations = EmptyLists.INSTANCE;
                return unit;
            }
            case 11:
                // Passes the captured map and the given API to the app-configuration request and
                // returns its result.
                return PrenlyRestApiImpl.requestAppConfiguration((Map) object, (PrenlyRestApi) obj);
            case 12: {
                ConfigScope scope = (ConfigScope) obj;
                Intrinsics.checkNotNullParameter(scope, "$this$config");
                KeyValue pair = (KeyValue) object;
                // A null captured pair leaves the scope unchanged instead of failing.
                if (pair != null) {
                    scope.put(pair.key, pair.value);
                }
                return unit;
            }
            case 13: {
                // This and the later log branches copy fields of the captured params into the
                // event under fixed keys. Positions and durations go through String.valueOf first,
                // so 1500 is written as "1500". The keys here match the click branch, kind 19.
                LogEventScope event = (LogEventScope) obj;
                ReplicaBoxLinkViewParams params = (ReplicaBoxLinkViewParams) object;
                Intrinsics.checkNotNullParameter(params, "$replicaBoxLinkViewParams");
                Intrinsics.checkNotNullParameter(event, "$this$log");
                event.put("destination_url", params.destinationUrl);
                event.put("external_link_id", params.externalLinkId);
                event.put("title_slug", params.titleSlug);
                event.put("title_uid", params.titleUid);
                event.put("publication_date", params.publicationDate);
                event.put("publication_slug", params.publicationSlug);
                event.put("publication_uid", params.publicationUid);
                event.put("page_number", params.pageNumber);
                return unit;
            }
            case 14: {
                LogEventScope event = (LogEventScope) obj;
                // Writes the keys of the episode start branch, kind 27, plus played_duration.
                PodcastEpisodeStopParams params = (PodcastEpisodeStopParams) object;
                Intrinsics.checkNotNullParameter(params, "$podcastEpisodeStopParams");
                Intrinsics.checkNotNullParameter(event, "$this$log");
                event.put("channel_title", params.channelTitle);
                event.put("episode_title", params.episodeTitle);
                event.put("episode_entity_id", params.episodeEntityId);
                event.put("channel_slug", params.channelSlug);
                event.put("publication_date", params.publicationDate);
                event.put("playback_position", String.valueOf(params.playbackPosition));
                event.put("audio_duration", String.valueOf(params.audioDuration));
                event.put("played_duration", String.valueOf(params.playedDuration));
                return unit;
            }
            case 15: {
                LogEventScope event = (LogEventScope) obj;
                // Page open event: title, publication, part and page keys.
                ReplicaPageOpenParams params = (ReplicaPageOpenParams) object;
                Intrinsics.checkNotNullParameter(params, "$replicaPageOpenParams");
                Intrinsics.checkNotNullParameter(event, "$this$log");
                event.put("title_slug", params.titleSlug);
                event.put("title_uid", params.titleUid);
                event.put("publication_date", params.publicationDate);
                event.put("publication_slug", params.publicationSlug);
                event.put("publication_uid", params.publicationUid);
                event.put("part_slug", params.partSlug);
                event.put("page_number", params.pageNumber);
                return unit;
            }
            case 16: {
                LogEventScope event = (LogEventScope) obj;
                AppOpenParams params = (AppOpenParams) object;
                Intrinsics.checkNotNullParameter(params, "$appOpenParams");
                Intrinsics.checkNotNullParameter(event, "$this$log");
                // Records whether push notifications are enabled, the only key for this event.
                event.put("push_notifications_enabled", params.pushNotificationsEnabled);
                return unit;
            }
            case 17: {
                LogEventScope event = (LogEventScope) obj;
                // Same four keys as the stop branch, kind 23, without played_duration.
                ExternalAudioStartParams params = (ExternalAudioStartParams) object;
                Intrinsics.checkNotNullParameter(params, "$externalAudioStartParams");
                Intrinsics.checkNotNullParameter(event, "$this$log");
                event.put("audio_entity_id", params.audioEntityId);
                event.put("audio_title", params.audioTitle);
                event.put("playback_position", String.valueOf(params.playbackPosition));
                event.put("audio_duration", String.valueOf(params.audioDuration));
                return unit;
            }
            case 18: {
                LogEventScope event = (LogEventScope) obj;
                ArticleAudioStopParams params = (ArticleAudioStopParams) object;
                Intrinsics.checkNotNullParameter(params, "$articleAudioStopParams");
                Intrinsics.checkNotNullParameter(event, "$this$log");
                event.put("title_id", params.titleId);
                event.put("title_slug", params.titleSlug);
                event.put("publication_date", params.publicationDate);
                event.put("publication_slug", params.publicationSlug);
                event.put("publication_id", params.publicationId);
                event.put("article_uid", params.articleUid);
                // A null article name is written as an empty string, so article_name is always
                // present; otherwise this matches kind 20 plus played_duration.
                String articleName = params.articleName;
                event.put("article_name", articleName == null ? "" : articleName);
                event.put("article_slug", params.articleSlug);
                // Positions and durations are turned into text, so a value of 0 is written as "0"
                // rather than left out.
                event.put("playback_position", String.valueOf(params.playbackPosition));
                event.put("audio_duration", String.valueOf(params.audioDuration));
                event.put("played_duration", String.valueOf(params.playedDuration));
                return unit;
            }
            case 19: {
                LogEventScope event = (LogEventScope) obj;
                ReplicaBoxLinkClickParams params = (ReplicaBoxLinkClickParams) object;
                Intrinsics.checkNotNullParameter(params, "$replicaBoxLinkClickParams");
                Intrinsics.checkNotNullParameter(event, "$this$log");
                // Box link click event: the same eight keys as the view branch, kind 13.
                event.put("destination_url", params.destinationUrl);
                event.put("external_link_id", params.externalLinkId);
                event.put("title_slug", params.titleSlug);
                event.put("title_uid", params.titleUid);
                event.put("publication_date", params.publicationDate);
                event.put("publication_slug", params.publicationSlug);
                event.put("publication_uid", params.publicationUid);
                event.put("page_number", params.pageNumber);
                return unit;
            }
            case 20: {
                LogEventScope event = (LogEventScope) obj;
                ArticleAudioStartParams params = (ArticleAudioStartParams) object;
                Intrinsics.checkNotNullParameter(params, "$articleAudioStartParams");
                Intrinsics.checkNotNullParameter(event, "$this$log");
                event.put("title_id", params.titleId);
                event.put("title_slug", params.titleSlug);
                event.put("publication_date", params.publicationDate);
                event.put("publication_slug", params.publicationSlug);
                event.put("publication_id", params.publicationId);
                event.put("article_uid", params.articleUid);
                // Same null-to-empty rule for article_name as in kind 18.
                String articleName = params.articleName;
                event.put("article_name", articleName == null ? "" : articleName);
                event.put("article_slug", params.articleSlug);
                event.put("playback_position", String.valueOf(params.playbackPosition));
                event.put("audio_duration", String.valueOf(params.audioDuration));
                return unit;
            }
            case 21: {
                UserConsentBuilder consent = (UserConsentBuilder) obj;
                ConsentManagementReport report = (ConsentManagementReport) object;
                Intrinsics.checkNotNullParameter(report, "$consentManagementReport");
                Intrinsics.checkNotNullParameter(consent, "$this$addUserConsent");
                String consentString = report.consentString;
                // A null consent string, or one that StringChecks.isBlank accepts, is stored as
                // null.
                consent.consentString = consentString == null || StringChecks.isBlank(consentString) ? null : consentString;
                Map vendorConsents = report.vendorConsents;
                // Each null map or category set is skipped, leaving what the builder already
                // holds; present entries are put in, replacing any value under the same key.
                if (vendorConsents != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) vendorConsents.entrySet()) {
                        String key = (String) entry.getKey();
                        Boolean value = (Boolean) entry.getValue();
                        value.booleanValue();
                        Intrinsics.checkNotNullParameter(key, "key");
                        consent.vendorConsents.put(key, value);
                    }
                }
                Map purposeConsents = report.purposeConsents;
                if (purposeConsents != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) purposeConsents.entrySet()) {
                        String key = (String) entry.getKey();
                        Boolean value = (Boolean) entry.getValue();
                        value.booleanValue();
                        Intrinsics.checkNotNullParameter(key, "key");
                        consent.purposeConsents.put(key, value);
                    }
                }
                CategoryConsents categories = report.categoryConsents;
                if (categories != null) {
                    // Walks every ConsentCategory and stores the matching field, possibly null,
                    // under the category's id; a category with no case here throws
                    // UnexpectedBranchException.
                    for (ConsentCategory category : (Iterable<ConsentCategory>) ConsentCategory.getEntries()) {
                        Intrinsics.checkNotNullParameter(category, "it");
                        Boolean granted;
                        switch (category) {
                            case Functional:
                                granted = categories.functional;
                                break;
                            case Analytical:
                                granted = categories.analytical;
                                break;
                            case Marketing:
                                granted = categories.marketing;
                                break;
                            default:
                                throw new UnexpectedBranchException(false);
                        }
                        // Categories are keyed by their id, not by their enum name.
                        consent.categoryConsents.put(category.getId$prenlytics_release(), granted);
                    }
                }
                return unit;
            }
            case 22: {
                LogEventScope event = (LogEventScope) obj;
                BannerClickParams params = (BannerClickParams) object;
                Intrinsics.checkNotNullParameter(params, "$bannerClickParams");
                Intrinsics.checkNotNullParameter(event, "$this$log");
                // Banner click event: banner type and destination URL.
                event.put("banner_type", params.bannerType);
                event.put("destination_url", params.destinationUrl);
                return unit;
            }
            case 23: {
                LogEventScope event = (LogEventScope) obj;
                ExternalAudioStopParams params = (ExternalAudioStopParams) object;
                Intrinsics.checkNotNullParameter(params, "$externalAudioStopParams");
                Intrinsics.checkNotNullParameter(event, "$this$log");
                event.put("audio_entity_id", params.audioEntityId);
                event.put("audio_title", params.audioTitle);
                event.put("playback_position", String.valueOf(params.playbackPosition));
                event.put("audio_duration", String.valueOf(params.audioDuration));
                event.put("played_duration", String.valueOf(params.playedDuration));
                return unit;
            }
            case 24: {
                LogEventScope event = (LogEventScope) obj;
                PushNotificationOpenParams params = (PushNotificationOpenParams) object;
                Intrinsics.checkNotNullParameter(params, "$pushNotificationOpenParams");
                Intrinsics.checkNotNullParameter(event, "$this$log");
                // Notification open event: uid, send time, and message title and body.
                event.put("push_notification_uid", params.pushNotificationUid);
                event.put("push_notification_sent_at", params.pushNotificationSentAt);
                event.put("message_title", params.messageTitle);
                event.put("message_body", params.messageBody);
                return unit;
            }
            case 25: {
                LogEventScope event = (LogEventScope) obj;
                TitleOpenParams params = (TitleOpenParams) object;
                Intrinsics.checkNotNullParameter(params, "$titleOpenParams");
                Intrinsics.checkNotNullParameter(event, "$this$log");
                // Title open event: slug and uid only.
                event.put("title_slug", params.titleSlug);
                event.put("title_uid", params.titleUid);
                return unit;
            }
            case 26: {
                LogEventScope event = (LogEventScope) obj;
                PublicationOpenParams params = (PublicationOpenParams) object;
                Intrinsics.checkNotNullParameter(params, "$publicationOpenParams");
                Intrinsics.checkNotNullParameter(event, "$this$log");
                // Publication open event: publication keys followed by its title's slug and uid.
                event.put("publication_date", params.publicationDate);
                event.put("publication_slug", params.publicationSlug);
                event.put("publication_uid", params.publicationUid);
                event.put("title_slug", params.titleSlug);
                event.put("title_uid", params.titleUid);
                return unit;
            }
            case 27: {
                LogEventScope event = (LogEventScope) obj;
                PodcastEpisodeStartParams params = (PodcastEpisodeStartParams) object;
                Intrinsics.checkNotNullParameter(params, "$podcastEpisodeStartParams");
                Intrinsics.checkNotNullParameter(event, "$this$log");
                // Episode start event; the stop branch, kind 14, writes these keys plus
                // played_duration.
                event.put("channel_title", params.channelTitle);
                event.put("episode_title", params.episodeTitle);
                event.put("episode_entity_id", params.episodeEntityId);
                event.put("channel_slug", params.channelSlug);
                event.put("publication_date", params.publicationDate);
                event.put("playback_position", String.valueOf(params.playbackPosition));
                event.put("audio_duration", String.valueOf(params.audioDuration));
                return unit;
            }
            case 28: {
                LogEventScope event = (LogEventScope) obj;
                ArticleOpenParams params = (ArticleOpenParams) object;
                Intrinsics.checkNotNullParameter(params, "$articleOpenParams");
                Intrinsics.checkNotNullParameter(event, "$this$log");
                // Article open event: article, section, title and publication keys; unlike kinds
                // 18 and 20, article_name is passed as is, without the empty-string substitution.
                event.put("article_uid", params.articleUid);
                event.put("article_external_id", params.articleExternalId);
                event.put("article_name", params.articleName);
                event.put("article_slug", params.articleSlug);
                event.put("section_slug", params.sectionSlug);
                event.put("title_slug", params.titleSlug);
                event.put("title_uid", params.titleUid);
                event.put("publication_date", params.publicationDate);
                event.put("publication_slug", params.publicationSlug);
                event.put("publication_uid", params.publicationUid);
                return unit;
            }
            default:
                // Any kind outside 0 to 28 selects the adapter position given by the Integer
                // argument on the captured adapter.
                return PublicationPreviewAdapter.selectPosition((PublicationPreviewAdapter) object, ((Integer) obj).intValue());
        }
    }
}
