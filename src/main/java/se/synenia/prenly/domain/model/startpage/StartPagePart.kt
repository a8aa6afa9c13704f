package se.synenia.prenly.domain.model.startpage

import se.synenia.prenly.domain.model.LatestIssueParams
import se.synenia.prenly.domain.model.startpage.banner.BannerParams

/**
 * One component of the start page layout with its settings; params is null when the server sent
 * none, and id numbers the components whose content is fetched separately.
 */
sealed interface StartPagePart

data class StartPagePartArticles(val params: ArticlesParams?, val id: Int) : StartPagePart

data class StartPagePartLatestIssueHeader(val params: LatestIssueParams?) : StartPagePart

data class StartPagePartSingleIssue(val params: SingleIssueStartPageComponentParams?) : StartPagePart

data class StartPagePartPodcast(val params: PodcastStartPageComponentParams?, val id: Int) : StartPagePart

data class StartPagePartBanner(@JvmField val params: BannerParams?) : StartPagePart

data class StartPagePartText(val params: TextStartPageComponentParams?) : StartPagePart

data class StartPagePartCarousel(@JvmField val params: CarouselStartPageComponentParams?, val id: Int) : StartPagePart

data class StartPagePartCarouselLarge(val params: CarouselStartPageComponentParams?) : StartPagePart

data class StartPagePartCarouselMedium(val params: CarouselStartPageComponentParams?) : StartPagePart

data class StartPagePartCarouselSmall(val params: CarouselStartPageComponentParams?) : StartPagePart

data class StartPagePartTitleGroup(val params: TitleGroupStartPageComponentParams?, val id: Int) : StartPagePart

data class StartPagePartHistorical(val params: CarouselStartPageComponentParams?) : StartPagePart

/**
 * A component of an unknown kind; nothing is shown for it.
 */
data class StartPagePartEmpty(val params: CarouselStartPageComponentParams?) : StartPagePart
