/*
 * Turns a start page layout into one descriptor per issue component. The five carousel and
 * historical part types ask for up to CAROUSEL_LIMIT latest issues of each of their titles. The
 * single-issue and latest-issue-header parts ask for one issue each, plus the issue id they name,
 * if any. Other part types and parts with null params are dropped. Components with no titles take
 * the favourite titles. Any that still have none are removed, so with no favourites they vanish. A
 * null layout gives an empty list.
 */
package se.synenia.media.reader.utils

import se.synenia.prenly.domain.model.StartPageLayout
import se.synenia.prenly.domain.model.startpage.StartPageComponentData
import se.synenia.prenly.domain.model.startpage.StartPagePartCarousel
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselLarge
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselMedium
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselSmall
import se.synenia.prenly.domain.model.startpage.StartPagePartHistorical
import se.synenia.prenly.domain.model.startpage.StartPagePartLatestIssueHeader
import se.synenia.prenly.domain.model.startpage.StartPagePartSingleIssue

/** Which issues the start page's issue components show. */
object StartPageLayoutUtil {
    /**
     * The number of latest issues per title each carousel or historical component asks for;
     * single-issue components ask for 1.
     */
    private const val CAROUSEL_LIMIT = 10

    /**
     * Per issue component: its titles (the favourite titles where it names none), how many latest
     * issues of each, and the single issue it names.
     */
    @JvmStatic
    fun getStartPageTitlesAndLimit(layout: StartPageLayout?, favoriteTitleIds: List<Int>): List<StartPageComponentData> =
        layout?.parts.orEmpty().mapNotNull { part ->
            when (part) {
                is StartPagePartCarousel -> part.params?.let { StartPageComponentData(it.titles, CAROUSEL_LIMIT, null) }
                is StartPagePartCarouselLarge -> part.params?.let { StartPageComponentData(it.titles, CAROUSEL_LIMIT, null) }
                is StartPagePartCarouselMedium -> part.params?.let { StartPageComponentData(it.titles, CAROUSEL_LIMIT, null) }
                is StartPagePartCarouselSmall -> part.params?.let { StartPageComponentData(it.titles, CAROUSEL_LIMIT, null) }
                is StartPagePartHistorical -> part.params?.let { StartPageComponentData(it.titles, CAROUSEL_LIMIT, null) }
                is StartPagePartSingleIssue -> part.params?.let { StartPageComponentData(it.titles, 1, listOfNotNull(it.issueId)) }
                is StartPagePartLatestIssueHeader -> part.params?.let { StartPageComponentData(it.titles, 1, listOfNotNull(it.issueId)) }
                else -> null
            }
        }.map { if (it.titles.isEmpty()) it.copy(titles = favoriteTitleIds) else it }.filter { it.titles.isNotEmpty() }
}
