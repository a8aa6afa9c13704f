/*
 * Builds the repository module: it pulls in the API module's definitions and provides
 * ConfigProvider as a Koin single.
 */
package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module
import unnamed.ConfigProvider
import unnamed.RepositoryKoinModule

public val unnamed_RepositoryKoinModule: Module = module {
    // Including it makes the "PrenlyApi" OkHttpClient resolvable wherever this module is loaded.
    includes(se.synenia.prenlyapi.di.module.ApiKoinModule().module)
    val moduleInstance = RepositoryKoinModule()
    // Eleven arguments resolve by type alone; the twelfth needs the definition qualified
    // "applicationScope".
    single { moduleInstance.configProvider(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        get(StringQualifier("applicationScope"))) } bind (ConfigProvider::class)
}

public val RepositoryKoinModule.module: Module
    get() = unnamed_RepositoryKoinModule
