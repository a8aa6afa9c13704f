package se.synenia.prenly.domain.model

import se.synenia.prenly.domain.model.startpage.StartPagePart

/**
 * The parts of the start page, top to bottom.
 */
data class StartPageLayout(
    val type: String?,
    val parts: List<StartPagePart>,
)
