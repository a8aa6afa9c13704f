/*
 * Converts domain start page settings into storage types: a predefined tab icon by its constant
 * name, carousel params field by field.
 */
package unnamed

import se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams
import se.synenia.prenly.domain.model.startpage.TabPage
import se.synenia.storage.model.appconfig.TabPage as StoredTabPage
import se.synenia.storage.model.startpage.CarouselStartPageComponentParams as StoredCarouselParams

/** Start page settings shared by several parts, from the domain to storage. */
object StartPageMapper {
    /**
     * valueOf throws IllegalArgumentException unless the storage enum has a constant of the same
     * name.
     */
    @JvmStatic
    fun mapPredefinedIcon(icon: TabPage.Icon.Predefined) = StoredTabPage.Icon.Predefined.valueOf(icon.name)

    @JvmStatic
    fun mapCarouselParams(params: CarouselStartPageComponentParams) = with(params) {
        // The arguments are positional, so their order must follow the storage constructor's
        // parameters.
        StoredCarouselParams(titles, header, description, backgroundColor, backgroundColorCell, textColorCell,
            textColorCellHeader, textColorCellSubheader, textColorDescription, textColorHeader)
    }
}
