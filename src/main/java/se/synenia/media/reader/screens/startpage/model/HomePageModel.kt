package se.synenia.media.reader.screens.startpage.model

import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import se.synenia.prenly.domain.model.StartPageData

/** What the home tab shows: the start page or why it could not load, with checksums that tell when to rebuild it. */
data class HomePageModel(
    val startPageContent: StartPageContent,
    val startPageChecksum: String?,
    val startPageWithTitlesChecksum: String?,
    val userPreferredTitle: UserTitleSelection?,
) {
    sealed interface StartPageContent {
        data class Content(val startPageData: StartPageData?) : StartPageContent

        data class Error(val throwable: Throwable) : StartPageContent
    }
}
