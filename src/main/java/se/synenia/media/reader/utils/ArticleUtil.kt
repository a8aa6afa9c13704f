package se.synenia.media.reader.utils

import android.content.Context
import se.synenia.media.reader.base.generic.extension.fromHtml
import se.synenia.media.reader.model.ReaderParagraphStyle
import se.synenia.media.reader.model.articlereader.DocumentFragment
import se.synenia.media.reader.model.articlereader.FragmentContainer
import se.synenia.media.reader.model.articlereader.FragmentImageContainer
import se.synenia.media.reader.model.articlereader.FragmentImageReference
import se.synenia.media.reader.model.articlereader.FragmentMediaContainer
import se.synenia.media.reader.model.articlereader.FragmentParagraph
import se.synenia.media.reader.model.articlereader.FragmentVideoContainer
import se.synenia.media.reader.model.articlereader.FragmentVideoReference
import se.synenia.media.reader.model.articlereader.Presentation
import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.Issue
import java.util.WeakHashMap

/**
 * Turns an article's HTML document into the reader's document fragments, once per article: h1-h6,
 * p (by class: vignette, lead, byline, quote, caption) and blockquote become paragraphs; a figure
 * (class "inline" sits in the text column) becomes a media block of its img and video elements,
 * whose src is the media id or video hash, each captioned by the figcaption after it.
 */
object ArticleUtil {
    private val blockPattern = Regex("""<(h[1-6]|p|blockquote|figure)(\s[^>]*)?>(.*?)</\1\s*>|<(img|video)(\s[^>]*)?/?>""",
        setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
    private val mediaPattern = Regex("""<(img|video)(\s[^>]*)?/?>|<figcaption[^>]*>(.*?)</figcaption\s*>""",
        setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
    private val fragments = WeakHashMap<Article, List<DocumentFragment>>()

    @Synchronized
    fun getFragments(article: Article, issue: Issue): List<DocumentFragment> =
        fragments.getOrPut(article) { parse(article, issue) }

    /** The article's fragments followed by those of its inline child articles, as the reader page lays them out. */
    fun getFragmentsWithChildArticles(article: Article, issue: Issue): List<DocumentFragment> =
        getFragments(article, issue) + issue.getChildArticles(article.id, ::isInlineChildArticle).flatMap { getFragments(it, issue) }

    /** Child articles other than standard ones (such as fact boxes) are read inside their parent's text. */
    fun isInlineChildArticle(article: Article): Boolean = !("standard" == article.type && "default" == article.subType)

    /** The article's name, or else the text of its first heading. */
    fun determineArticleTitle(context: Context, issue: Issue, article: Article): String =
        article.name?.takeIf { it.isNotBlank() }
            ?: getFragments(article, issue).filterIsInstance<FragmentParagraph>().firstOrNull { it.isHeading }?.text?.toString()?.trim()
            ?: ""

    private fun parse(article: Article, issue: Issue): List<DocumentFragment> {
        val result = mutableListOf<DocumentFragment>()
        for (block in blockPattern.findAll(article.document.orEmpty())) {
            val index = result.size
            val tag = block.groupValues[1].lowercase()
            val fragment = when {
                tag == "" -> mediaBlock(issue, article, index, block.value, Presentation.FULL_WIDTH)
                tag == "figure" -> mediaBlock(issue, article, index, block.groupValues[3],
                    if (classOf(block.groupValues[2]).contains("inline")) Presentation.INLINE else Presentation.FULL_WIDTH)
                else -> FragmentParagraph(fromHtml(block.groupValues[3]), styleOf(tag, classOf(block.groupValues[2])), index)
            }
            if (fragment != null) {
                result.add(fragment)
            }
        }
        return result
    }

    private fun mediaBlock(issue: Issue, article: Article, index: Int, html: String, presentation: Presentation): FragmentMediaContainer? {
        val items = mutableListOf<FragmentContainer>()
        for (part in mediaPattern.findAll(html)) {
            val element = part.groupValues[1].lowercase()
            if (element.isEmpty()) {
                items.lastOrNull()?.addFragment(FragmentParagraph(fromHtml(part.groupValues[3]), ReaderParagraphStyle.CAPTION, index))
                continue
            }
            val reference = Regex("""src\s*=\s*"([^"]*)"""").find(part.groupValues[2])?.groupValues?.get(1) ?: continue
            items += if (element == "img") {
                FragmentImageContainer(issue, article, index).apply { addFragment(FragmentImageReference(issue, article, reference, index)) }
            } else {
                FragmentVideoContainer(issue, article, index).apply { addFragment(FragmentVideoReference(issue, article, reference, index)) }
            }
        }
        if (items.isEmpty()) {
            return null
        }
        return FragmentMediaContainer(issue, article, index, presentation).apply { items.forEach { addFragment(it) } }
    }

    private fun classOf(attributes: String): List<String> =
        Regex("""class\s*=\s*"([^"]*)"""").find(attributes)?.groupValues?.get(1)?.split(Regex("\\s+")) ?: emptyList()

    private fun styleOf(tag: String, classes: List<String>): ReaderParagraphStyle = when {
        tag.startsWith("h") -> ReaderParagraphStyle.valueOf("HEADLINE_" + tag[1])
        tag == "blockquote" || "quote" in classes -> ReaderParagraphStyle.QUOTE
        "vignette" in classes -> ReaderParagraphStyle.VIGNETTE
        "lead" in classes -> ReaderParagraphStyle.LEAD
        "byline" in classes -> ReaderParagraphStyle.BYLINE
        "caption" in classes -> ReaderParagraphStyle.CAPTION
        else -> ReaderParagraphStyle.BODY
    }
}
