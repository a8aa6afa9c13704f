package se.synenia.prenly.domain.di.module

import org.koin.core.annotation.Module
import org.koin.core.annotation.Single
import se.synenia.prenly.domain.deeplinks.DeepLinkParser
import se.synenia.prenly.domain.deeplinks.PrenlyDeepLinkParser

/** The domain's Koin definitions: the deep link parser. */
@Module
class DomainKoinModule {
    @Single
    fun deepLinkParser(): DeepLinkParser = PrenlyDeepLinkParser()
}
