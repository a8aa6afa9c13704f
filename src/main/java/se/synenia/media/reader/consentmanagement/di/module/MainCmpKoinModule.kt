/*
 * Provides, through Koin, one ConsentManagementModuleFactory that maps each kind of Cmp to its
 * module.
 */
package se.synenia.media.reader.consentmanagement.di.module

import android.app.Application
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleFactory
import se.synenia.media.reader.consentmanagement.NoCmpModule
import se.synenia.media.reader.consentmanagement.PrenlyConsentStorage
import se.synenia.media.reader.consentmanagement.didomi.DidomiCmpModule
import se.synenia.media.reader.consentmanagement.prenly.PrenlyCmpModule
import se.synenia.media.reader.consentmanagement.sourcepoint.SourcepointCmpModule
import se.synenia.media.reader.consentmanagement.usercentrics.UsercentricsCmpModule
import se.synenia.prenly.domain.consentmanagement.DidomiCmp
import se.synenia.prenly.domain.consentmanagement.NoCmp
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp
import se.synenia.prenly.domain.consentmanagement.SourcepointCmp
import se.synenia.prenly.domain.consentmanagement.UsercentricsCmp

/** The consent platforms: the module for each kind of Cmp in the app config. */
@Module
class MainCmpKoinModule {
    @Single
    fun consentManagementModuleFactory(application: Application) = ConsentManagementModuleFactory { cmp ->
        when (cmp) {
            is PrenlyCmp -> PrenlyCmpModule(cmp, PrenlyConsentStorage(application))
            is DidomiCmp -> DidomiCmpModule(application, cmp)
            is SourcepointCmp -> SourcepointCmpModule(cmp)
            is UsercentricsCmp -> UsercentricsCmpModule(application, cmp)
            is NoCmp, null -> NoCmpModule
        }
    }
}
