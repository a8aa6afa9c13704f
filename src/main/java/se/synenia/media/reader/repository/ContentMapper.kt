/*
 * Maps the API's transfer objects into domain models field by field, media through MediaMapper and
 * raw JSON parts with the app's default Json settings. The object keeps no state, so its functions
 * are independent of each other and of call order.
 */
package se.synenia.media.reader.repository

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.Audio
import se.synenia.prenly.domain.model.InsertIssue
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueMetaData
import se.synenia.prenly.domain.model.IssuePart
import se.synenia.prenly.domain.model.PodcastStartPageEpisode
import se.synenia.prenly.domain.model.ReplicaSpread
import se.synenia.prenly.domain.model.Section
import se.synenia.prenly.domain.model.SectionMeta
import se.synenia.prenly.domain.model.Teaser
import se.synenia.prenly.domain.model.Video
import se.synenia.prenly.domain.model.startpage.ArticlesComponentData
import se.synenia.prenly.domain.serialization.getDefaultJson
import se.synenia.prenlyapi.api.model.ArticleListTO
import se.synenia.prenlyapi.api.model.IssueContentTO
import se.synenia.prenlyapi.api.model.IssueMetaDataResponseTO
import se.synenia.prenlyapi.api.model.PodcastStartPageEpisodeResultTO
import se.synenia.prenlyapi.api.model.startpage.StartPageArticleDataTO
import unnamed.MediaMapper

/** Issue content, articles, issue meta data and start-page episodes as the server sends them, as domain objects. */
object ContentMapper {
    /**
     * The replica spreads come as JSON and are turned to text and decoded as a list of
     * ReplicaSpread, so JSON that doesn't match makes the decode throw; a null insert list becomes
     * empty, and each insert keeps its title, issue and thumbnail.
     */
    fun toIssue(issue: IssueContentTO) = Issue(
        issue.issueId, issue.titleId, issue.slug, issue.publicationDate, issue.shareable,
        issue.sections.map { section ->
            val meta = if (section.primaryColor == null && section.secondaryColor == null) null
            else SectionMeta(section.primaryColor, section.secondaryColor)
            // The meta is null only when both colors are missing; one color is enough for
            // SectionMeta, with the other kept as null.
            Section(section.name, section.slug, meta, section.media.map(MediaMapper::toMedia))
        },
        getDefaultJson(Json).decodeFromString(ListSerializer(ReplicaSpread.serializer()), issue.replicaSpreads.toString()),
        issue.parts.map { IssuePart(it.id, it.name, it.firstArticleId, it.firstSpreadId) },
        issue.insertIssues.orEmpty().map { InsertIssue(IssueIdentifier(it.titleId, it.issueId), MediaMapper.toMedia(it.thumbnail)) },
    )

    /**
     * Keeps the response's order; each video keeps only its hash and provider.
     */
    fun toArticles(response: ArticleListTO): List<Article> = response.articles.map {
        Article(it.id, it.externalId, it.name, it.slug, it.sectionSlug, it.relativePath, it.type, it.subType, it.parentId,
            it.media.map(MediaMapper::toMedia), it.videos.map { video -> Video(video.hash, video.provider) }, it.document)
    }

    /** A start-page article keeps its heading as name, its label as section and its image as media. */
    fun toComponentArticles(response: StartPageArticleDataTO) = response.articles.map {
        // Fields a start-page article lacks stay null, its media holds the image only if there is
        // one, and it has no videos.
        ArticlesComponentData.ComponentArticle(IssueIdentifier(it.titleId, it.issueId),
            Article(it.articleId, null, it.heading, null, it.label, null, null, null, null, listOfNotNull(it.image?.let(MediaMapper::toMedia)), emptyList()))
    }

    /**
     * Only the meta block is read; each teaser keeps its article id and headline.
     */
    fun toIssueMetaData(response: IssueMetaDataResponseTO) = response.meta.let { meta ->
        IssueMetaData(meta.teasers.map { Teaser(it.articleId, it.headline) }, meta.issueLabel, meta.articleCount, meta.issueDescription)
    }

    /**
     * Episodes keep the response's order; duration and file size become an Audio, while the audio
     * URL travels separately.
     */
    fun toStartPageEpisodes(response: PodcastStartPageEpisodeResultTO) = response.episodes.map {
        PodcastStartPageEpisode(it.slug, it.guid, it.channelSlug, it.channelTitle, it.coverImageUrl, it.title, it.description,
            it.category, it.publishDate, it.episodeNumber, it.isPremium, it.showPremiumLabel, Audio(it.audio.duration, it.audio.fileSize),
            it.audioUrl)
    }
}
