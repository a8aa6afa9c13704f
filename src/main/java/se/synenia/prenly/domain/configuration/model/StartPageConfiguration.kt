/*
 * Represents loading the start page setup as either Success, carrying page data, tab pages and
 * optional color strings, or Error, carrying the thrown cause.
 */
package se.synenia.prenly.domain.configuration.model

import se.synenia.prenly.domain.model.StartPageData
import se.synenia.prenly.domain.model.TitlePage
import se.synenia.prenly.domain.model.startpage.TabPage

sealed interface StartPageConfiguration {
    data class Success(
        val startPage: StartPageData?,
        val titlePage: TitlePage?,
        val tabPages: List<TabPage>,
        val topBarColor: String?,
        val topBarTextColor: String?,
        val tabBarBackgroundColor: String?,
        val tabBarSelectedTextColor: String?,
    ) : StartPageConfiguration
    data class Error(val error: Throwable) : StartPageConfiguration

    /**
     * Checks the runtime type, so only Error returns true.
     */
    fun isError() = this is Error
}
