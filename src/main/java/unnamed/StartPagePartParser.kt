package unnamed

import se.synenia.prenly.domain.model.startpage.StartPagePart

/** A start page part from its component name and raw params, parsed as the config's parts are; null when they don't parse. */
object StartPagePartParser {
    @JvmStatic
    fun parse(name: String, params: Map<String, Any?>): StartPagePart? =
        runCatching { AppConfigurationMapper.toStartPagePart(name, params) }.getOrNull()
}
