/*
 * Registers one Koin module that provides the OkHttpClient built by ApiKoinModule as a single,
 * reachable through ApiKoinModule.module.
 */
package org.koin.ksp.generated

import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module
import se.synenia.prenlyapi.di.module.ApiKoinModule

public val se_synenia_prenlyapi_di_module_ApiKoinModule: Module = module {
    val moduleInstance = ApiKoinModule()
    // Callers must ask with the "PrenlyApi" qualifier to get this client.
    single(qualifier = StringQualifier("PrenlyApi")) { moduleInstance.okHttpClient() } bind (OkHttpClient::class)
}

public val ApiKoinModule.module: Module
    get() = se_synenia_prenlyapi_di_module_ApiKoinModule
