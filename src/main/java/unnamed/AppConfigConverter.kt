/*
 * Converts the stored app configuration into the domain AppConfig, one nested type at a time.
 * toAppConfig is the entry point; it passes each stored part to a private helper, and each helper
 * picks the domain subclass with a when over the stored types. Most of these whens have no else
 * branch, so a new stored subclass stops compilation until it gets a branch. toStartPagePart is
 * public, so a start page decoded with the storage serializers converts the same way. Storage and
 * domain types share simple names, which is why the storage types are imported under Stored
 * aliases.
 */
package unnamed

import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.DidomiCmp
import se.synenia.prenly.domain.consentmanagement.NoCmp
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp
import se.synenia.prenly.domain.consentmanagement.SourcepointCmp
import se.synenia.prenly.domain.consentmanagement.UsercentricsCmp
import se.synenia.prenly.domain.model.AppConfig
import se.synenia.prenly.domain.model.AppConfigFavorites
import se.synenia.prenly.domain.model.AppConfigSettings
import se.synenia.prenly.domain.model.Auth
import se.synenia.prenly.domain.model.ContextToken
import se.synenia.prenly.domain.model.InAppProduct
import se.synenia.prenly.domain.model.LatestIssueParams
import se.synenia.prenly.domain.model.NoAuthModule
import se.synenia.prenly.domain.model.OAuth2AuthorizationCode
import se.synenia.prenly.domain.model.Spid
import se.synenia.prenly.domain.model.StartPageData
import se.synenia.prenly.domain.model.StartPageLayout
import se.synenia.prenly.domain.model.TitlePage
import se.synenia.prenly.domain.model.UserPass
import se.synenia.prenly.domain.model.UserPreferredTitle
import se.synenia.prenly.domain.model.startpage.ArticlesParams
import se.synenia.prenly.domain.model.startpage.BannerImage
import se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams
import se.synenia.prenly.domain.model.startpage.ComponentHolder
import se.synenia.prenly.domain.model.startpage.PodcastStartPageComponentParams
import se.synenia.prenly.domain.model.startpage.SingleIssueStartPageComponentParams
import se.synenia.prenly.domain.model.startpage.StartPagePart
import se.synenia.prenly.domain.model.startpage.StartPagePartArticles
import se.synenia.prenly.domain.model.startpage.StartPagePartBanner
import se.synenia.prenly.domain.model.startpage.StartPagePartCarousel
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselLarge
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselMedium
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselSmall
import se.synenia.prenly.domain.model.startpage.StartPagePartEmpty
import se.synenia.prenly.domain.model.startpage.StartPagePartHistorical
import se.synenia.prenly.domain.model.startpage.StartPagePartLatestIssueHeader
import se.synenia.prenly.domain.model.startpage.StartPagePartPodcast
import se.synenia.prenly.domain.model.startpage.StartPagePartSingleIssue
import se.synenia.prenly.domain.model.startpage.StartPagePartText
import se.synenia.prenly.domain.model.startpage.StartPagePartTitleGroup
import se.synenia.prenly.domain.model.startpage.StartPageTopBar
import se.synenia.prenly.domain.model.startpage.TabPage
import se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams
import se.synenia.prenly.domain.model.startpage.TitleGroupStartPageComponentParams
import se.synenia.prenly.domain.model.startpage.banner.BannerParams
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetApp
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetAppData
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetEmpty
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetIssue
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetIssueData
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetLink
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetLinkData
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetLogin
import se.synenia.prenly.domain.reporting.model.PrenlyticsStatisticsModule
import se.synenia.prenly.domain.reporting.model.PulseStatisticsModule
import se.synenia.prenly.domain.reporting.model.Statistics
import se.synenia.prenly.domain.reporting.model.StatisticsModule
import se.synenia.storage.model.appconfig.AppConfigurationStorage
import se.synenia.storage.model.appconfig.CmpStorageModel
import se.synenia.storage.model.appconfig.UserPreferredTitle.DisplayType
import se.synenia.storage.model.appconfig.Auth as StoredAuth
import se.synenia.storage.model.appconfig.UserPass as StoredUserPass
import se.synenia.storage.model.appconfig.OAuth2AuthorizationCode as StoredOAuth2AuthorizationCode
import se.synenia.storage.model.appconfig.Spid as StoredSpid
import se.synenia.storage.model.appconfig.NoAuthModule as StoredNoAuthModule
import se.synenia.storage.model.appconfig.PrenlyCmp as StoredPrenlyCmp
import se.synenia.storage.model.appconfig.DidomiCmp as StoredDidomiCmp
import se.synenia.storage.model.appconfig.SourcepointCmp as StoredSourcepointCmp
import se.synenia.storage.model.appconfig.UsercentricsCmp as StoredUsercentricsCmp
import se.synenia.storage.model.appconfig.NoCmp as StoredNoCmp
import se.synenia.storage.model.appconfig.TabPage as StoredTabPage
import se.synenia.storage.model.appconfig.StatisticsModule as StoredStatisticsModule
import se.synenia.storage.model.appconfig.PulseStatisticsModule as StoredPulseStatisticsModule
import se.synenia.storage.model.appconfig.PrenlyticsStatisticsModule as StoredPrenlyticsStatisticsModule
import se.synenia.storage.model.appconfig.StartPageData as StoredStartPageData
import se.synenia.storage.model.appconfig.LatestIssueParams as StoredLatestIssueParams
import se.synenia.storage.model.startpage.StartPagePart as StoredStartPagePart
import se.synenia.storage.model.startpage.StartPagePartArticles as StoredStartPagePartArticles
import se.synenia.storage.model.startpage.StartPagePartBanner as StoredStartPagePartBanner
import se.synenia.storage.model.startpage.StartPagePartCarousel as StoredStartPagePartCarousel
import se.synenia.storage.model.startpage.StartPagePartCarouselLarge as StoredStartPagePartCarouselLarge
import se.synenia.storage.model.startpage.StartPagePartCarouselMedium as StoredStartPagePartCarouselMedium
import se.synenia.storage.model.startpage.StartPagePartCarouselSmall as StoredStartPagePartCarouselSmall
import se.synenia.storage.model.startpage.StartPagePartEmpty as StoredStartPagePartEmpty
import se.synenia.storage.model.startpage.StartPagePartHistorical as StoredStartPagePartHistorical
import se.synenia.storage.model.startpage.StartPagePartLatestIssueHeader as StoredStartPagePartLatestIssueHeader
import se.synenia.storage.model.startpage.StartPagePartPodcast as StoredStartPagePartPodcast
import se.synenia.storage.model.startpage.StartPagePartSingleIssue as StoredStartPagePartSingleIssue
import se.synenia.storage.model.startpage.StartPagePartText as StoredStartPagePartText
import se.synenia.storage.model.startpage.StartPagePartTitleGroup as StoredStartPagePartTitleGroup
import se.synenia.storage.model.startpage.CarouselStartPageComponentParams as StoredCarouselStartPageComponentParams
import se.synenia.storage.model.startpage.ComponentHolder as StoredComponentHolder
import se.synenia.storage.model.startpage.banner.BannerParams as StoredBannerParams
import se.synenia.storage.model.startpage.banner.BannerTargetApp as StoredBannerTargetApp
import se.synenia.storage.model.startpage.banner.BannerTargetEmpty as StoredBannerTargetEmpty
import se.synenia.storage.model.startpage.banner.BannerTargetGone as StoredBannerTargetGone
import se.synenia.storage.model.startpage.banner.BannerTargetIssue as StoredBannerTargetIssue
import se.synenia.storage.model.startpage.banner.BannerTargetLink as StoredBannerTargetLink
import se.synenia.storage.model.startpage.banner.BannerTargetLogin as StoredBannerTargetLogin

/** Turns the stored app config back into the domain's AppConfig. */
object AppConfigConverter {
    /**
     * JvmStatic lets Java call toAppConfig on the class rather than through INSTANCE.
     */
    @JvmStatic
    fun toAppConfig(config: AppConfigurationStorage) = with(config) {
        // Most fields copy straight across, with these exceptions. fetchedOnline is false for
        // every result. A missing statistics block gives a Statistics with an empty module list.
        // collectiveWorkMode is null when no entry's jsonValue equals the stored string.
        // favorites, titlePage and contextToken keep only the fields listed and stay null when not
        // stored. settings is read with no null check and keeps only accountDeleteUrl. tabPages
        // and inAppProducts keep their stored order.
        AppConfig(
            appBaseUrl = appBaseUrl,
            appName = appName,
            archiveDatepickerEarliestDate = archiveDatepickerEarliestDate,
            auth = auth?.let(::toAuth),
            cmp = cmp?.let(::toCmp),
            favorites = favorites?.let { AppConfigFavorites(it.titlesEnabled) },
            isArchiveSearchEnabled = isAppHasIssueSearch,
            homeTabChecksum = startPageArchive,
            isSharingEnabled = isSharingEnabled,
            topBarBackgroundColor = topBarBackgroundColor,
            topBarTextColor = topBarTextColor,
            tabBarSelectedTextColor = tabBarSelectedTextColor,
            tabBarBackgroundColor = tabBarBackgroundColor,
            tabPages = tabPages.map(::toTabPage),
            inAppProducts = inAppProducts.map { InAppProduct(it.productName, it.purchaseType, it.titleIds, it.active) },
            titlesWithAds = titlesWithAds,
            startPage = startPage?.let(::toStartPage),
            statistics = Statistics(statistics?.modules.orEmpty().mapNotNull(::toStatisticsModule)),
            mediaHost = mediaHost,
            settings = AppConfigSettings(settings.accountDeleteUrl),
            archiveTitleSingleSelect = archiveTitleSingleSelect,
            appRating = appRating,
            titlePage = titlePage?.let { TitlePage(it.enabled) },
            contextToken = contextToken?.let { ContextToken(it.enabled, it.apiUrl) },
            collectiveWorkMode = AppConfig.CollectiveWorkMode.entries.find { it.jsonValue == collectiveWorkMode },
            fetchedOnline = false,
            userPreferredTitle = userPreferredTitle.let {
                // The result is Grid, carrying showTitleName, only when the stored display type is
                // Grid. A null holder, a null display type or any other type gives List.
                if (it?.displayType == DisplayType.Grid) UserPreferredTitle.Grid(it.showTitleName) else UserPreferredTitle.List
            },
        )
    }

    /**
     * Every auth kind keeps enabled and showLogin. The OAuth2 and Spid kinds also convert their
     * config, which stays null when the stored config is null.
     */
    private fun toAuth(auth: StoredAuth): Auth = when (auth) {
        is StoredUserPass -> UserPass(auth.enabled, auth.showLogin)
        is StoredNoAuthModule -> NoAuthModule(auth.enabled, auth.showLogin)
        is StoredOAuth2AuthorizationCode -> OAuth2AuthorizationCode(auth.enabled, auth.showLogin, auth.config?.let {
            // Nests the authorization endpoint, client id and scope under the external logout URL;
            // oauth2 is read with no null check.
            OAuth2AuthorizationCode.Config(it.externalLogoutUrl,
                OAuth2AuthorizationCode.Oauth2(it.oauth2.authorizationEndpoint, it.oauth2.clientId, it.oauth2.scope))
        })
        is StoredSpid -> Spid(auth.enabled, auth.showLogin, auth.config?.let {
            // Keeps the API environment and both the public and server client ids.
            Spid.Config(it.apiEnvironment, Spid.Oauth2(it.oauth2.publicClientId, it.oauth2.serverClientId))
        })
    }

    /**
     * Every CMP kind takes the same features and version hash; only its own config differs.
     */
    private fun toCmp(cmp: CmpStorageModel): Cmp {
        // Built once before the when, because every branch passes these features along.
        val features = with(cmp.featureByPurpose) { CmpMapper.toFeatureByPurpose(necessary, functional, analytical, marketing) }
        return when (cmp) {
            is StoredNoCmp -> NoCmp(features, cmp.versionHash)
            is StoredPrenlyCmp -> with(cmp.config) {
                // A local helper that converts one heading and HTML description; it is used for
                // both the introduction text and the custom settings text.
                fun text(it: StoredPrenlyCmp.Config.PrenlyCmpTextComponent) =
                    PrenlyCmp.Config.PrenlyCmpTextComponent(it.heading, it.descriptionHtml)
                // Builds the introduction text, the custom settings text and each purpose with its
                // id, heading and HTML, then adds both consent expiry values.
                PrenlyCmp(features, cmp.versionHash, PrenlyCmp.Config(
                    PrenlyCmp.Config.PrenlyCmpTexts(text(texts.introduction), text(texts.customSettings),
                        texts.purposes.map { PrenlyCmp.Config.PrenlyPurposes(it.id, it.heading, it.descriptionHtml) }),
                    consentExpiresIn, fullyRejectedConsentExpiresIn))
            }
            is StoredDidomiCmp -> with(cmp.config) {
                // Didomi takes its API key, notice id, purpose ids and vendor ids by feature.
                DidomiCmp(features, cmp.versionHash, DidomiCmp.Config(apiKey, noticeId,
                    CmpMapper.toPurposeIds(purposeIds.functional, purposeIds.analytical, purposeIds.marketing),
                    CmpMapper.toIdsByFeature(vendorIdsByFeature)))
            }
            is StoredSourcepointCmp -> with(cmp.config) {
                // Sourcepoint takes account, property and privacy manager settings plus purpose
                // ids, with no ids by feature.
                SourcepointCmp(features, cmp.versionHash, SourcepointCmp.Config(accountId, propertyId, propertyName,
                    privacyManagerId, CmpMapper.toPurposeIds(purposeIds.functional, purposeIds.analytical, purposeIds.marketing)))
            }
            is StoredUsercentricsCmp -> UsercentricsCmp(features, cmp.versionHash,
                UsercentricsCmp.Config(cmp.config.settingsId, CmpMapper.toIdsByFeature(cmp.config.serviceIdsByFeature)))
        }
    }

    /**
     * Enum values cross over by name through valueOf, for the predefined icon, the custom icon's
     * fallback and the tab type alike. A stored constant whose name the domain enum lacks
     * therefore throws IllegalArgumentException.
     */
    private fun toTabPage(tab: StoredTabPage) = TabPage(
        when (val icon = tab.icon) {
            is StoredTabPage.Icon.Predefined -> TabPage.Icon.Predefined.valueOf(icon.name)
            is StoredTabPage.Icon.Custom -> TabPage.Icon.Custom(icon.name, TabPage.Icon.Predefined.valueOf(icon.fallbackIcon.name))
        },
        tab.name,
        TabPage.TabPageType.valueOf(tab.type.name),
        tab.customTabProperties?.let {
            // Copies the extra HTTP headers, URL, browser navigator flag and JS bridge flag
            // unchanged.
            TabPage.CustomTabProperties(it.extraHttpHeaders, it.url, it.showBrowserNavigator, it.enableJsBridge)
        },
    )

    /**
     * Converts Prenlytics and Pulse modules and returns null for any other stored module, which
     * toAppConfig then drops through mapNotNull. eventsToTrack becomes a Set, so duplicates
     * collapse into one entry, and a null list stays null.
     */
    private fun toStatisticsModule(module: StoredStatisticsModule): StatisticsModule? = when (module) {
        is StoredPrenlyticsStatisticsModule -> PrenlyticsStatisticsModule(module.config?.run {
            // Copies the four settings as stored; visitIdTimeoutSecs is passed on without any unit
            // change.
            PrenlyticsStatisticsModule.Config(url, apiKey, maxBatchSize, visitIdTimeoutSecs)
        }, module.eventsToTrack?.toSet())
        is StoredPulseStatisticsModule -> PulseStatisticsModule(module.config?.run {
            // A missing consent purpose mapping stays null.
            PulseStatisticsModule.Config(clientId, subscriptionName, consentPurposeMapping?.run {
                // Copies the four purpose groups in the same positional order.
                PulseStatisticsModule.ConsentPurposeMapping(analytics, marketing, advertisement, personalization)
            })
        }, module.eventsToTrack?.toSet())
        else -> null
    }

    /**
     * Copies the page colors and background image. A missing top bar or layout stays null, and
     * each layout part goes through toStartPagePart in list order.
     */
    private fun toStartPage(page: StoredStartPageData) = with(page) {
        StartPageData(backgroundColor, primaryColor, secondaryColor, backgroundImage,
            topBar?.run { StartPageTopBar(backgroundColor, image, textColor, hidden) },
            layout?.run { StartPageLayout(type, parts.map(::toStartPagePart)) })
    }

    /** A part of a stored start page, or of a fetched one decoded with the storage serializers. */
    fun toStartPagePart(part: StoredStartPagePart): StartPagePart = when (part) {
        is StoredStartPagePartArticles -> StartPagePartArticles(part.params?.run {
            // All arguments here are positional, and many share the type String?, so a reorder in
            // either class still compiles but shifts values between fields. The stored id travels
            // on the part.
            ArticlesParams(header, description, titles, issueId, showAudioPlayAll, showAudioPlayAndQueue, backgroundColor,
                articleBackgroundColor, articleImageBackgroundColor, headerTextColor, descriptionTextColor,
                articleLabelTextColor, articleHeadingTextColor, articleExcerptTextColor, playAllButtonTextColor,
                playIconColor, queueIconColor)
        }, part.id)
        is StoredStartPagePartLatestIssueHeader -> StartPagePartLatestIssueHeader(part.params?.let(::toLatestIssueParams))
        is StoredStartPagePartSingleIssue -> StartPagePartSingleIssue(part.params?.run {
            // Copies titles, issue id, texts, colors and the download-button flag in order.
            SingleIssueStartPageComponentParams(titles, issueId, header, subHeader, backgroundColor, textColorHeader,
                textColorSubheader, textColorBody, buttonColor, showIssueDownloadButton)
        })
        is StoredStartPagePartPodcast -> StartPagePartPodcast(part.params?.run {
            // Copies the podcast settings in the same order as the stored class declares them; the
            // id travels on the part.
            PodcastStartPageComponentParams(header, description, podcastChannelIds, sortOrder, episodesLimit,
                includeElements, backgroundColor, headerTextColor, descriptionTextColor, playIconColor, queueIconColor,
                podcastEpisodeBackgroundColor, podcastImageBackgroundColor, textLabelColor, episodeNameTextColor,
                podcastsLinkTextColor, podcastsLinkText)
        }, part.id)
        is StoredStartPagePartBanner -> StartPagePartBanner(part.params?.let(::toBannerParams))
        is StoredStartPagePartText -> StartPagePartText(part.params?.run {
            // Copies header, body and the four color values.
            TextStartPageComponentParams(header, body, backgroundColor, textColorHeader, textColorBody, separatorColor)
        })
        is StoredStartPagePartCarousel -> StartPagePartCarousel(part.params?.let(::toCarouselParams), part.id)
        is StoredStartPagePartCarouselLarge -> StartPagePartCarouselLarge(part.params?.let(::toCarouselParams))
        is StoredStartPagePartCarouselMedium -> StartPagePartCarouselMedium(part.params?.let(::toCarouselParams))
        is StoredStartPagePartCarouselSmall -> StartPagePartCarouselSmall(part.params?.let(::toCarouselParams))
        is StoredStartPagePartHistorical -> StartPagePartHistorical(part.params?.let(::toCarouselParams))
        is StoredStartPagePartEmpty -> StartPagePartEmpty(part.params?.let(::toCarouselParams))
        is StoredStartPagePartTitleGroup -> StartPagePartTitleGroup(part.params?.run {
            // Each child goes through toComponent, and a missing child stays null.
            TitleGroupStartPageComponentParams(primaryComponent?.let(::toComponent), secondaryComponent?.let(::toComponent),
                internalSpacing, externalSpacing, groupTypes)
        }, part.id)
    }

    /**
     * Copies the latest-issue header settings one to one and in order.
     */
    private fun toLatestIssueParams(params: StoredLatestIssueParams) = with(params) {
        LatestIssueParams(header, subheader, titles, issueId, logotype, backgroundColor, descriptionBackgroundColor,
            primaryTextColor, secondaryTextColor, buttonBackroundColor, buttonTextColor, buttonText, showIssueDownloadButton)
    }

    /**
     * Serves the carousel, historical and empty parts alike, since they all store this params
     * type.
     */
    private fun toCarouselParams(params: StoredCarouselStartPageComponentParams) = with(params) {
        CarouselStartPageComponentParams(header, description, titles, backgroundColor, backgroundColorCell, textColorHeader,
            textColorDescription, textColorCell, textColorCellHeader, textColorCellSubheader)
    }

    /**
     * Drops entries whose value is null, because the domain holder takes a map of non-null values.
     * For example, {"a": 1, "b": null} becomes {"a": 1}. The cast then narrows only the value
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun toComponent(holder: StoredComponentHolder) =
        ComponentHolder(holder.name, holder.params.filterValues { it != null } as Map<String, Any>)

    /**
     * Images keep their size class and source. A Gone target and a missing target both give null,
     * so no domain banner has a Gone target.
     */
    private fun toBannerParams(params: StoredBannerParams) = BannerParams(
        params.images.map { BannerImage(it.sizeClass, it.source) },
        when (val target = params.target) {
            is StoredBannerTargetIssue -> BannerTargetIssue(BannerTargetIssueData(target.data.title, target.data.issue))
            is StoredBannerTargetLink -> BannerTargetLink(BannerTargetLinkData(target.data.url))
            is StoredBannerTargetApp -> BannerTargetApp(BannerTargetAppData(target.data.appId))
            is StoredBannerTargetLogin -> BannerTargetLogin
            is StoredBannerTargetEmpty -> BannerTargetEmpty
            is StoredBannerTargetGone, null -> null
        },
        params.altText,
    )
}
