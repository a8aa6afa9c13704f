/*
 * Provides the ConsentManagementModuleFactory built by MainCmpKoinModule as a Koin single,
 * reachable through MainCmpKoinModule.module.
 */
package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleFactory
import se.synenia.media.reader.consentmanagement.di.module.MainCmpKoinModule

public val se_synenia_media_reader_consentmanagement_di_module_MainCmpKoinModule: Module = module {
    val moduleInstance = MainCmpKoinModule()
    // get() resolves the factory method's argument from Koin by its type, so that type must be
    // declared in a loaded module or the first lookup throws.
    single { moduleInstance.consentManagementModuleFactory(get()) } bind (ConsentManagementModuleFactory::class)
}

public val MainCmpKoinModule.module: Module
    get() = se_synenia_media_reader_consentmanagement_di_module_MainCmpKoinModule
