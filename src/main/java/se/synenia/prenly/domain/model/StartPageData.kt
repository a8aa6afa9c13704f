/*
 * Start page settings: unparsed colours through StartPageColorParams, a background image, and an
 * optional top bar and layout.
 */
package se.synenia.prenly.domain.model

import se.synenia.prenly.domain.model.startpage.StartPageTopBar

data class StartPageData(
    override val backgroundColor: String?,
    override val primaryColor: String?,
    override val secondaryColor: String?,
    val backgroundImage: String?,
    val topBar: StartPageTopBar?,
    val layout: StartPageLayout?,
) : StartPageColorParams
