/*
 * Maps each start page part to the component that renders it. Parts whose params are null, and
 * empty parts, become an EmptyStartPageComponent, so every part gets a component. The plain
 * carousel and the medium carousel both build the MEDIUM size. The checksum reaches only banners,
 * and the part id reaches only title groups, articles and podcasts.
 */
package se.synenia.media.reader.widget.startpage

import se.synenia.prenly.domain.model.startpage.StartPagePart
import se.synenia.prenly.domain.model.startpage.StartPagePartArticles
import se.synenia.prenly.domain.model.startpage.StartPagePartBanner
import se.synenia.prenly.domain.model.startpage.StartPagePartCarousel
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselLarge
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselMedium
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselSmall
import se.synenia.prenly.domain.model.startpage.StartPagePartEmpty
import se.synenia.prenly.domain.model.startpage.StartPagePartHistorical
import se.synenia.prenly.domain.model.startpage.StartPagePartLatestIssueHeader
import se.synenia.prenly.domain.model.startpage.StartPagePartPodcast
import se.synenia.prenly.domain.model.startpage.StartPagePartSingleIssue
import se.synenia.prenly.domain.model.startpage.StartPagePartText
import se.synenia.prenly.domain.model.startpage.StartPagePartTitleGroup

/**
 * Makes the component that shows a start page part; a part without params shows nothing. The checksum is null when
 * a title group's update comes after its start page was cleared (a rotation): its parts are then made for no page.
 */
object StartPageComponentFactory {
    /**
     * The when has no else branch, so it must cover every StartPagePart subtype, and a new part
     * type needs a branch here. The return type is nullable, but the trailing elvis turns every
     * null branch into an EmptyStartPageComponent, so the function never returns null.
     */
    fun createComponentFromPart(checksum: String?, part: StartPagePart): StartPageProgressComponent? = when (part) {
        is StartPagePartText -> part.params?.let { TextStartPageComponent(it) }
        is StartPagePartTitleGroup -> part.params?.let { TitleGroupStartPageComponent(part.id, it) }
        is StartPagePartCarousel -> part.params?.let { CarouselStartPageComponent(it, CarouselStartPageComponent.Size.MEDIUM) }
        is StartPagePartCarouselSmall -> part.params?.let { CarouselStartPageComponent(it, CarouselStartPageComponent.Size.SMALL) }
        is StartPagePartCarouselMedium -> part.params?.let { CarouselStartPageComponent(it, CarouselStartPageComponent.Size.MEDIUM) }
        is StartPagePartCarouselLarge -> part.params?.let { CarouselStartPageComponent(it, CarouselStartPageComponent.Size.LARGE) }
        is StartPagePartHistorical -> part.params?.let { HistoricalStartPageComponent(it) }
        is StartPagePartSingleIssue -> part.params?.let { SingleIssueStartPageComponent(it) }
        is StartPagePartLatestIssueHeader -> part.params?.let { LatestIssueHeaderStartPageComponent(it) }
        is StartPagePartBanner -> part.params?.let { BannerStartPageComponent(it, checksum) }
        is StartPagePartArticles -> part.params?.let { ArticlesStartPageComponent(it, part.id) }
        is StartPagePartPodcast -> part.params?.let { PodcastStartPageComponent(it, part.id) }
        is StartPagePartEmpty -> null
    } ?: EmptyStartPageComponent()
}
