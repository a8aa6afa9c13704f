/*
 * Provides the DeepLinkParser built by DomainKoinModule as a Koin single, made on first request
 * and reachable through DomainKoinModule.module.
 */
package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import se.synenia.prenly.domain.deeplinks.DeepLinkParser
import se.synenia.prenly.domain.di.module.DomainKoinModule

public val se_synenia_prenly_domain_di_module_DomainKoinModule: Module = module {
    // Made once, when this top-level value is first read.
    val moduleInstance = DomainKoinModule()
    single { moduleInstance.deepLinkParser() } bind (DeepLinkParser::class)
}

public val DomainKoinModule.module: Module
    get() = se_synenia_prenly_domain_di_module_DomainKoinModule
