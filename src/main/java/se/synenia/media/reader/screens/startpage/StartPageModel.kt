/*
 * Models the start page as either an error carrying its throwable or a success holding optional
 * page data, the tab pages with their tab bar colors, and the top bar color; isError lets callers
 * branch on failure without a type check.
 */
package se.synenia.media.reader.screens.startpage

import se.synenia.media.reader.config.ColorStringValueWithDefaultColorResource
import se.synenia.media.reader.screens.startpage.model.TabPage
import se.synenia.prenly.domain.model.StartPageData

sealed class StartPageModel {
    val isError: Boolean
        get() = this is Error

    class Error(val throwable: Throwable): StartPageModel()

    class Success(
        val startPageData: StartPageData?,
        val tabPagesModel: TabPagesModel,
        val topBarBackgroundColor: ColorStringValueWithDefaultColorResource
    ) : StartPageModel() {

        data class TabPagesModel(
            val tabPages: List<TabPage>,
            val tabBarBackgroundColor: ColorStringValueWithDefaultColorResource,
            val tabBarSelectedTextColor: ColorStringValueWithDefaultColorResource,
        )
    }
}
