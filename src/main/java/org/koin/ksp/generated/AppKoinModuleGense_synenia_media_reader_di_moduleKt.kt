/*
 * Builds the app's Koin dependency module. It first includes four other modules, then registers
 * shared singletons, per-request factories and Android ViewModels, binding most concrete classes
 * to the interface callers ask for. Each definition lambda hands its ParametersHolder to a private
 * Scope extension at the bottom. That extension builds the object by resolving constructor
 * arguments from the container with get(), or from caller-supplied parameters with args.get().
 * Singletons are created on first request, except the app-rating manager, and two of them come
 * from one shared AppKoinModule instance.
 */
package org.koin.ksp.generated

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

import se.synenia.media.reader.account.service.PrenlyUserDataProvider
import se.synenia.media.reader.account.service.PrenlyUserManagerProvider
import se.synenia.media.reader.apprating.AppRatingManager
import se.synenia.media.reader.apprating.AppRatingStorage
import se.synenia.media.reader.apprating.PrenlyAppRatingManager
import se.synenia.media.reader.apprating.PrenlyAppRatingStorage
import se.synenia.media.reader.audio.AudioPlayerViewModel
import se.synenia.media.reader.audio.DefaultExternalAudioDetailsProvider
import se.synenia.media.reader.audio.PrenlyArticleAudioDetailsProvider
import se.synenia.media.reader.audio.PrenlyAudioAnalyticsProvider
import se.synenia.media.reader.audio.SharedPreferenceAudioQueueStorage
import se.synenia.media.reader.consentmanagement.di.module.MainCmpKoinModule
import se.synenia.media.reader.device.DeviceUuidFactory
import se.synenia.media.reader.device.PrenlyDeviceUuidFactory
import se.synenia.media.reader.di.module.AppKoinModule
import se.synenia.media.reader.di.module.LegacyKoinModule
import se.synenia.media.reader.pushmessages.PrenlyNotificationsPermissionProvider
import se.synenia.media.reader.replica.interstitials.InterstitialAdViewModel
import se.synenia.media.reader.replica.screens.ReplicaViewModel
import se.synenia.media.reader.replica.screens.state.ReplicaScreenActionProcessor
import se.synenia.media.reader.replica.screens.state.ReplicaScreenActionProcessorImpl
import se.synenia.media.reader.replica.usecase.DownloadIssueUseCase
import se.synenia.media.reader.replica.usecase.DownloadIssueUseCaseImpl
import se.synenia.media.reader.screens.articlereader.ArticleReaderViewModel
import se.synenia.media.reader.screens.mycontent.MyContentViewModel
import se.synenia.media.reader.screens.mycontent.downloaded.DownloadedViewModel
import se.synenia.media.reader.screens.mycontent.favorites.FavoritesViewModel
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserViewModel
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsViewModel
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeViewModel
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewViewModel
import se.synenia.media.reader.screens.startpage.StartPageViewModel
import se.synenia.media.reader.screens.titlepage.TitlePageViewModel
import se.synenia.media.reader.screens.usertitlepicker.UserTitlePickerViewModel
import se.synenia.media.reader.screens.usertitlepicker.state.DefaultUserTitlePickerScreenActionProcessor
import se.synenia.media.reader.screens.usertitlepicker.state.UserTitlePickerScreenActionProcessor
import se.synenia.media.reader.utils.ArticleFragmentStorage
import se.synenia.media.reader.utils.DefaultApiConfiguration
import se.synenia.media.reader.utils.DefaultArticleFragmentStorage
import se.synenia.media.reader.web.JavascriptBridge
import se.synenia.media.reader.widget.startpage.PodcastStartPageViewModel
import se.synenia.prenly.domain.account.service.UserDataProvider
import se.synenia.prenly.domain.di.module.DomainKoinModule

import unnamed.ApiConfiguration
import unnamed.AudioDetailsProvider
import unnamed.AudioQueueStorage
import unnamed.AudioAnalyticsProvider
import unnamed.NotificationsPermissionProvider
import unnamed.AppSettings
import unnamed.ArticleAudioDetailsProvider
import unnamed.RepositoryKoinModule
import unnamed.UserManagerProvider
import unnamed.ApplicationCoroutineScope

/**
 * Returns the same top-level Module object whichever AppKoinModule instance it is read on. This is
 * the same .module pattern this module uses to include the four other modules.
 */
public val AppKoinModule.module: Module
	get() = se_synenia_media_reader_di_module_AppKoinModule

/**
 * Koin's module() runs the declaration block immediately, once, when this top-level value is
 * initialized. The AppKoinModule created inside it therefore exists once, and both provider calls
 * below run on that one object.
 */
public val se_synenia_media_reader_di_module_AppKoinModule: Module = module(
		moduleDeclaration = {
			includes(LegacyKoinModule().module, MainCmpKoinModule().module, DomainKoinModule().module, RepositoryKoinModule().module)
			// One shared instance backs the provider methods below.
			val moduleInstance = AppKoinModule()
			single<AppSettings>(
					qualifier = null
			) {
				// Runs on the first request for AppSettings only. Later requests return this
				// stored result instead of calling appVariantConfig() again.
				moduleInstance.appVariantConfig()
			}.bind(AppSettings::class)
			single<ApplicationCoroutineScope>(
					qualifier = StringQualifier("applicationScope")
			) {
				// The definition carries the "applicationScope" name. Consumers must ask with that
				// qualifier, because an unqualified request for ApplicationCoroutineScope matches
				// no definition here.
				moduleInstance.applicationCoroutineScope()
			}.bind(ApplicationCoroutineScope::class)
			single(
					qualifier = null
			) {
				// With no explicit type, the primary type is the concrete class the creator
				// returns. bind adds UserDataProvider, so requests for either type get this one
				// instance.
				createPrenlyUserDataProvider(it)
			}.bind(UserDataProvider::class)
			single(
					qualifier = null
			) {
				// The creator takes nothing from the container, so this singleton cannot fail on a
				// missing definition.
				createPrenlyUserManagerProvider(it)
			}.bind(UserManagerProvider::class)
			single(
					qualifier = null
			) {
				createDefaultExternalAudioDetailsProvider(it)
			}.bind(AudioDetailsProvider::class)
			single(
					qualifier = null
			) {
				createPrenlyArticleAudioDetailsProvider(it)
			}.bind(ArticleAudioDetailsProvider::class)
			single(
					qualifier = null
			) {
				createPrenlyAudioAnalyticsProvider(it)
			}.bind(AudioAnalyticsProvider::class)
			single(
					qualifier = null
			) {
				// Needs one dependency from the container. If none matches its type, Koin throws
				// when the queue storage is first requested, not at startup.
				createSharedPreferenceAudioQueueStorage(it)
			}.bind(AudioQueueStorage::class)
			single(
					qualifier = null
			) {
				createPrenlyDeviceUuidFactory(it)
			}.bind(DeviceUuidFactory::class)
			single(
					qualifier = null
			) {
				createDefaultUserTitlePickerScreenActionProcessor(it)
			}.bind(UserTitlePickerScreenActionProcessor::class)
			single(
					qualifier = null
			) {
				createDefaultApiConfiguration(it)
			}.bind(ApiConfiguration::class)
			// Created eagerly when Koin starts.
			single(
					qualifier = null,
					createdAtStart = true
			) {
				// Its three constructor dependencies are resolved at startup as well. Each must
				// therefore be resolvable the moment Koin starts, not merely later.
				createPrenlyAppRatingManager(it)
			}.bind(AppRatingManager::class)
			single(
					qualifier = null
			) {
				createPrenlyAppRatingStorage(it)
			}.bind(AppRatingStorage::class)
			single(
					qualifier = null
			) {
				createPrenlyNotificationsPermissionProvider(it)
			}.bind(NotificationsPermissionProvider::class)
			single(
					qualifier = null
			) {
				createDownloadIssueUseCaseImpl(it)
			}.bind(DownloadIssueUseCase::class)
			single(
					qualifier = null
			) {
				// Has no constructor dependencies. As a single, every holder of
				// ArticleFragmentStorage shares this one instance.
				createDefaultArticleFragmentStorage(it)
			}.bind(ArticleFragmentStorage::class)
			factory<ReplicaScreenActionProcessorImpl>(
					qualifier = null
			) {
				// A factory, so each request builds a new processor. Its second constructor
				// argument comes from the caller's parameters, which can differ on every request.
				createReplicaScreenActionProcessorImpl(it)
			}.bind(ReplicaScreenActionProcessor::class)
			factory { createJavascriptBridge(it) }
			viewModel<AudioPlayerViewModel>(
					qualifier = null
					) {
				// Koin's viewModel definitions are meant to be fetched through its ViewModel
				// helpers. Those keep the instance in the owner's ViewModelStore rather than
				// handing out a fresh one on every lookup.
				createAudioPlayerViewModel(it)
			}
			viewModel<InterstitialAdViewModel>(
					qualifier = null
					) {
				createInterstitialAdViewModel(it)
			}
			viewModel<ReplicaViewModel>(
					qualifier = null
					) {
				// ReplicaViewModel, TitlePageViewModel, PodcastDetailsViewModel and
				// PodcastEpisodeViewModel read caller parameters. Screens must pass those when
				// requesting them.
				createReplicaViewModel(it)
			}
			viewModel<ArticleReaderViewModel>(
					qualifier = null
					) {
				createArticleReaderViewModel(it)
			}
			viewModel<MyContentViewModel>(
					qualifier = null
					) {
				createMyContentViewModel(it)
			}
			viewModel<DownloadedViewModel>(
					qualifier = null
					) {
				createDownloadedViewModel(it)
			}
			viewModel<FavoritesViewModel>(
					qualifier = null
					) {
				createFavoritesViewModel(it)
			}
			viewModel<PodcastBrowserViewModel>(
					qualifier = null
					) {
				createPodcastBrowserViewModel(it)
			}
			viewModel<PodcastDetailsViewModel>(
					qualifier = null
					) {
				createPodcastDetailsViewModel(it)
			}
			viewModel<PodcastEpisodeViewModel>(
					qualifier = null
					) {
				createPodcastEpisodeViewModel(it)
			}
			viewModel<ReplicaOverviewViewModel>(
					qualifier = null
					) {
				createReplicaOverviewViewModel(it)
			}
			viewModel<StartPageViewModel>(
					qualifier = null
					) {
				createStartPageViewModel(it)
			}
			viewModel<TitlePageViewModel>(
					qualifier = null
					) {
				createTitlePageViewModel(it)
			}
			viewModel<UserTitlePickerViewModel>(
					qualifier = null
					) {
				createUserTitlePickerViewModel(it)
			}
			viewModel<PodcastStartPageViewModel>(
					qualifier = null
					) {
				createPodcastStartPageViewModel(it)
			}
		}
)

/**
 * Both constructor arguments are resolved by type from the container when the configuration is
 * first requested.
 */
private fun Scope.createDefaultApiConfiguration(args: ParametersHolder): DefaultApiConfiguration =
		DefaultApiConfiguration(get(), get())

private fun Scope.createPrenlyAppRatingManager(args: ParametersHolder): PrenlyAppRatingManager =
		PrenlyAppRatingManager(get(), get(), get())

private fun Scope.createPrenlyAppRatingStorage(args: ParametersHolder): PrenlyAppRatingStorage =
		PrenlyAppRatingStorage(get())

private fun Scope.createPrenlyNotificationsPermissionProvider(args: ParametersHolder): PrenlyNotificationsPermissionProvider =
		PrenlyNotificationsPermissionProvider(get())

private fun Scope.createDownloadIssueUseCaseImpl(args: ParametersHolder): DownloadIssueUseCaseImpl =
		DownloadIssueUseCaseImpl(get())

private fun Scope.createDefaultArticleFragmentStorage(args: ParametersHolder): DefaultArticleFragmentStorage =
		DefaultArticleFragmentStorage()

/**
 * Argument order follows the constructor: the second value is read from the caller's parameters,
 * and the other four come from the container.
 */
private fun Scope.createReplicaScreenActionProcessorImpl(args: ParametersHolder): ReplicaScreenActionProcessorImpl =
		ReplicaScreenActionProcessorImpl(get(), args.get(), get(), get(), get())

/**
 * The first two arguments come from the container, and the last three must be passed by the caller
 * as parameters. Registered as a factory, so each caller gets its own bridge.
 */
private fun Scope.createJavascriptBridge(args: ParametersHolder): JavascriptBridge =
		JavascriptBridge(get(), get(), args.get(), args.get(), args.get())

/**
 * Takes no dependencies, so building it does not depend on any other definition in the container.
 */
private fun Scope.createAudioPlayerViewModel(args: ParametersHolder): AudioPlayerViewModel = AudioPlayerViewModel()

private fun Scope.createInterstitialAdViewModel(args: ParametersHolder): InterstitialAdViewModel =
		InterstitialAdViewModel(get(), get(), get(), get())

private fun Scope.createPrenlyUserDataProvider(args: ParametersHolder): PrenlyUserDataProvider =
		PrenlyUserDataProvider()

/**
 * The second argument must be passed by the screen. Requesting this ViewModel without it makes
 * args.get() fail when the ViewModel is built.
 */
private fun Scope.createReplicaViewModel(args: ParametersHolder): ReplicaViewModel =
		ReplicaViewModel(get(), args.get())

private fun Scope.createArticleReaderViewModel(args: ParametersHolder): ArticleReaderViewModel =
		ArticleReaderViewModel(get())

private fun Scope.createMyContentViewModel(args: ParametersHolder): MyContentViewModel =
		MyContentViewModel(get())

private fun Scope.createDownloadedViewModel(args: ParametersHolder): DownloadedViewModel =
		DownloadedViewModel(get())

private fun Scope.createFavoritesViewModel(args: ParametersHolder): FavoritesViewModel =
		FavoritesViewModel(get())

private fun Scope.createPodcastBrowserViewModel(args: ParametersHolder): PodcastBrowserViewModel =
		PodcastBrowserViewModel(get())

/**
 * The first constructor argument comes from the caller's parameters and the second from the
 * container, the reverse order of ReplicaViewModel.
 */
private fun Scope.createPodcastDetailsViewModel(args: ParametersHolder): PodcastDetailsViewModel =
		PodcastDetailsViewModel(args.get(), get())

/**
 * Four caller parameters are required. The fifth uses getOrNull, so leaving it out passes null
 * instead of failing, and the last argument comes from the container.
 */
private fun Scope.createPodcastEpisodeViewModel(args: ParametersHolder): PodcastEpisodeViewModel =
		PodcastEpisodeViewModel(args.get(), args.get(), args.get(),
		args.get(), args.getOrNull(), get())

/**
 * The second dependency is wrapped in a synchronized Lazy. It is resolved only when the ViewModel
 * first reads it, and at most once even if threads read it together. A missing definition
 * therefore fails at that read, not at construction.
 */
private fun Scope.createReplicaOverviewViewModel(args: ParametersHolder): ReplicaOverviewViewModel =
		ReplicaOverviewViewModel(get(), lazy(LazyThreadSafetyMode.SYNCHRONIZED, {
		get() }), get())

/**
 * All eight arguments are resolved from the container during construction. A missing definition
 * for any one of them stops the start page ViewModel from being created.
 */
private fun Scope.createStartPageViewModel(args: ParametersHolder): StartPageViewModel =
		StartPageViewModel(get(), get(), get(), get(), get(), get(), get(),
		get())

private fun Scope.createPrenlyUserManagerProvider(args: ParametersHolder): PrenlyUserManagerProvider =
		PrenlyUserManagerProvider()

/**
 * Same shape as ReplicaViewModel: one container dependency, then one value that the caller must
 * supply.
 */
private fun Scope.createTitlePageViewModel(args: ParametersHolder): TitlePageViewModel =
		TitlePageViewModel(get(), args.get())

private fun Scope.createUserTitlePickerViewModel(args: ParametersHolder): UserTitlePickerViewModel =
		UserTitlePickerViewModel(get())

private fun Scope.createPodcastStartPageViewModel(args: ParametersHolder): PodcastStartPageViewModel =
		PodcastStartPageViewModel(get())

/**
 * Needs one container dependency. As a singleton bound to AudioDetailsProvider, it is built on the
 * first request for either type.
 */
private fun Scope.createDefaultExternalAudioDetailsProvider(args: ParametersHolder): DefaultExternalAudioDetailsProvider =
		DefaultExternalAudioDetailsProvider(get())

private fun Scope.createPrenlyArticleAudioDetailsProvider(args: ParametersHolder): PrenlyArticleAudioDetailsProvider =
		PrenlyArticleAudioDetailsProvider()

private fun Scope.createPrenlyAudioAnalyticsProvider(args: ParametersHolder): PrenlyAudioAnalyticsProvider =
		PrenlyAudioAnalyticsProvider()

private fun Scope.createSharedPreferenceAudioQueueStorage(args: ParametersHolder): SharedPreferenceAudioQueueStorage =
		SharedPreferenceAudioQueueStorage(get())

/**
 * Registered as a single, so every request for DeviceUuidFactory shares the instance built here
 * with its one container dependency.
 */
private fun Scope.createPrenlyDeviceUuidFactory(args: ParametersHolder): PrenlyDeviceUuidFactory =
		PrenlyDeviceUuidFactory(get())

/**
 * Needs three container dependencies. Because it is registered as a singleton, every request for
 * UserTitlePickerScreenActionProcessor shares this one instance.
 */
private fun Scope.createDefaultUserTitlePickerScreenActionProcessor(args: ParametersHolder):
		DefaultUserTitlePickerScreenActionProcessor = DefaultUserTitlePickerScreenActionProcessor(get(), get(),
		get())
