/*
 * Builds one Koin module that turns each factory method of a single LegacyKoinModule instance into
 * a container singleton, bound to the type named beside it. Entries marked createdAtStart are
 * built when Koin starts, while the rest are built on their first lookup and then reused. Each
 * get() call looks up a constructor argument by its expected type at the moment the singleton is
 * built, so those dependencies must be registered in the running Koin application. The extension
 * property at the end hands the same module to callers.
 */
package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import se.synenia.media.reader.ads.AdsManager
import se.synenia.media.reader.appupdatemanager.AppUpdateManager
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManager
import se.synenia.media.reader.base.ssl.PrenlySSLConfigurationProvider
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.di.module.LegacyKoinModule
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.podcastmanager.PodcastManager
import se.synenia.media.reader.pushmessages.PushMessagesDispatcher
import se.synenia.media.reader.replica.renderer.cache.RenderCache
import se.synenia.media.reader.reporting.Analytics
import se.synenia.media.reader.reporting.Crashlytics
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.prenly.domain.model.Repository
import unnamed.CmpUpdater
import unnamed.MediaHostHandler
import unnamed.MissingAppConfigHandler
import unnamed.ReaderAnalyticsProvider
import unnamed.RepositoryContextTokenStorageProvider
import unnamed.RepositoryEventBusProvider
import unnamed.StorageUtilsProvider
import unnamed.TitleCacheUpdateTrigger
import unnamed.TtsManager

public val se_synenia_media_reader_di_module_LegacyKoinModule: Module = module {
    // Every definition below captures this one instance, so all factory calls share its state. It
    // is created when the module value is first initialized, not once per lookup.
    val moduleInstance = LegacyKoinModule()
    // An eager singleton like this one is built at startup. If it cannot be resolved, Koin throws
    // during startup instead of at first use.
    single(createdAtStart = true) { moduleInstance.crashlytics() } bind (Crashlytics::class)
    // Each get() takes its type from the matching parameter of analytics. Both arguments are
    // resolved from the container before the method runs.
    single(createdAtStart = true) { moduleInstance.analytics(get(), get()) } bind (Analytics::class)
    single(createdAtStart = true) { moduleInstance.consentManagementModuleHolder(get()) } bind
            (ConsentManagementModuleHolder::class)
    single(createdAtStart = true) { moduleInstance.renderCache(get()) } bind (RenderCache::class)
    single(createdAtStart = true) { moduleInstance.ttsManager(get(), get()) } bind (TtsManager::class)
    single(createdAtStart = true) { moduleInstance.titleManager(get(), get()) } bind (TitleManager::class)
    // A lookup by either IssueManager or PrenlyIssueManager returns this same single object.
    single(createdAtStart = true) { moduleInstance.prenlyIssueManager() } binds
            (arrayOf(IssueManager::class, PrenlyIssueManager::class))
    // A lazy singleton is built on its first request and cached after that. A failure here only
    // shows up when something first asks for it.
    single { moduleInstance.readerAnalyticsProvider() } bind (ReaderAnalyticsProvider::class)
    single { moduleInstance.repositoryEventBusProvider() } bind (RepositoryEventBusProvider::class)
    single { moduleInstance.repositoryContextTokenStorageProvider() } bind
            (RepositoryContextTokenStorageProvider::class)
    single { moduleInstance.mediaHostHandler() } bind (MediaHostHandler::class)
    single { moduleInstance.missingAppConfigHandler() } bind (MissingAppConfigHandler::class)
    single { moduleInstance.cmpUpdater() } bind (CmpUpdater::class)
    single { moduleInstance.titleCacheUpdateTrigger() } bind (TitleCacheUpdateTrigger::class)
    // Because this entry is eager, its two get() dependencies are also resolved at startup, even
    // if they are declared lazily.
    single(createdAtStart = true) { moduleInstance.pushMessagesDispatcher(get(), get()) } bind
            (PushMessagesDispatcher::class)
    single { moduleInstance.archiveFilterManager() } bind (ArchiveFilterManager::class)
    single { moduleInstance.storageUtilsProvider() } bind (StorageUtilsProvider::class)
    single { moduleInstance.repository() } bind (Repository::class)
    single { moduleInstance.adsManager(get()) } bind (AdsManager::class)
    single { moduleInstance.podcastManager(get()) } bind (PodcastManager::class)
    single { moduleInstance.appUpdateManager(get()) } bind (AppUpdateManager::class)
    single { moduleInstance.authorityFactory() } bind (AuthorityFactory::class)
    single { moduleInstance.eventBus() } bind (EventBus::class)
    single { moduleInstance.userManager() } bind (UserManager::class)
    single { moduleInstance.sslConfigurationProvider() } bind (PrenlySSLConfigurationProvider::class)
}

/**
 * The receiver is ignored. Every LegacyKoinModule value returns the same top-level module object.
 */
public val LegacyKoinModule.module: Module
    get() = se_synenia_media_reader_di_module_LegacyKoinModule
