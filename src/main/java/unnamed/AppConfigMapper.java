/*
 * Converts an in-memory AppConfig into the AppConfigurationStorage model by copying each field and
 * rebuilding every nested domain object as its storage counterpart. The single static method runs
 * through the config in a fixed order: auth, Cmp, favorites, tab pages, in-app products, the start
 * page and its parts, statistics modules, settings, and the remaining flags, then passes all of
 * them to one constructor. Unknown subtypes are handled in three ways: auth, Cmp, tab type, tab
 * icon and preferred-title variants throw NoWhenBranchMatchedException, start page parts and
 * statistics modules are dropped, and banner targets become null. The class holds no state, so
 * nothing carries over between calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import se.synenia.prenly.domain.consentmanagement.Cmp;
import se.synenia.prenly.domain.consentmanagement.DidomiCmp;
import se.synenia.prenly.domain.consentmanagement.NoCmp;
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp;
import se.synenia.prenly.domain.consentmanagement.SourcepointCmp;
import se.synenia.prenly.domain.consentmanagement.UsercentricsCmp;
import se.synenia.prenly.domain.model.AppConfig;
import se.synenia.prenly.domain.model.AppConfigFavorites;
import se.synenia.prenly.domain.model.Auth;
import se.synenia.prenly.domain.model.ContextToken;
import se.synenia.prenly.domain.model.InAppProduct;
import se.synenia.prenly.domain.model.LatestIssueParams;
import se.synenia.prenly.domain.model.NoAuthModule;
import se.synenia.prenly.domain.model.OAuth2AuthorizationCode;
import se.synenia.prenly.domain.model.Spid;
import se.synenia.prenly.domain.model.StartPageData;
import se.synenia.prenly.domain.model.StartPageLayout;
import se.synenia.prenly.domain.model.TitlePage;
import se.synenia.prenly.domain.model.UserPass;
import se.synenia.prenly.domain.model.UserPreferredTitle;
import se.synenia.prenly.domain.model.startpage.ArticlesParams;
import se.synenia.prenly.domain.model.startpage.BannerImage;
import se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams;
import se.synenia.prenly.domain.model.startpage.ComponentHolder;
import se.synenia.prenly.domain.model.startpage.PodcastStartPageComponentParams;
import se.synenia.prenly.domain.model.startpage.SingleIssueStartPageComponentParams;
import se.synenia.prenly.domain.model.startpage.StartPagePart;
import se.synenia.prenly.domain.model.startpage.StartPagePartArticles;
import se.synenia.prenly.domain.model.startpage.StartPagePartBanner;
import se.synenia.prenly.domain.model.startpage.StartPagePartCarousel;
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselLarge;
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselMedium;
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselSmall;
import se.synenia.prenly.domain.model.startpage.StartPagePartEmpty;
import se.synenia.prenly.domain.model.startpage.StartPagePartHistorical;
import se.synenia.prenly.domain.model.startpage.StartPagePartLatestIssueHeader;
import se.synenia.prenly.domain.model.startpage.StartPagePartPodcast;
import se.synenia.prenly.domain.model.startpage.StartPagePartSingleIssue;
import se.synenia.prenly.domain.model.startpage.StartPagePartText;
import se.synenia.prenly.domain.model.startpage.StartPagePartTitleGroup;
import se.synenia.prenly.domain.model.startpage.StartPageTopBar;
import se.synenia.prenly.domain.model.startpage.TabPage;
import se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams;
import se.synenia.prenly.domain.model.startpage.TitleGroupStartPageComponentParams;
import se.synenia.prenly.domain.model.startpage.banner.BannerParams;
import se.synenia.prenly.domain.model.startpage.banner.BannerTarget;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetApp;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetAppData;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetEmpty;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetIssue;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetIssueData;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetLink;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetLinkData;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetLogin;
import se.synenia.prenly.domain.reporting.model.PrenlyticsStatisticsModule;
import se.synenia.prenly.domain.reporting.model.PulseStatisticsModule;
import se.synenia.prenly.domain.reporting.model.StatisticsModule;
import se.synenia.storage.model.appconfig.AppConfigurationStorage;
import se.synenia.storage.model.appconfig.CmpStorageModel;
import se.synenia.storage.model.appconfig.Favorites;
import se.synenia.storage.model.appconfig.FeatureByPurpose;
import se.synenia.storage.model.appconfig.Settings;
import se.synenia.storage.model.appconfig.Statistics;

/**
 * Declared abstract only to hold the static mapper; it has no fields and no instance members, so
 * each call works solely on its argument and the objects it builds.
 */
public abstract class AppConfigMapper {
    /**
     * Builds the storage object bottom-up: each nested storage value is fully built into a local
     * first, and all 26 locals go into the AppConfigurationStorage constructor at the end.
     * Optional parts of config (favorites, start page, title page, context token, auth, Cmp and
     * others) map to null when absent. The config itself, its statistics, settings, tab pages,
     * in-app products and preferred-title setting are dereferenced without checks and must be
     * present. A throw from any branch aborts the whole conversion, so no partial result is
     * returned.
     */
    public static AppConfigurationStorage toAppConfigurationStorage(AppConfig config) {
        // The first dereference of config, so a null argument fails here before any mapping
        // starts.
        String appBaseUrl = config.getAppBaseUrl();
        String appName = config.getAppName();
        Date archiveDatepickerEarliestDate = config.archiveDatepickerEarliestDate;
        Auth auth = config.getAuth();
        se.synenia.storage.model.appconfig.Auth storageAuth;
        // Auth is dispatched by runtime type over four subtypes plus null. Each branch copies the
        // enabled and showLogin flags, and only the OAuth2 and Spid branches also carry a nested
        // config.
        if (auth instanceof OAuth2AuthorizationCode) {
            OAuth2AuthorizationCode oauthAuth = (OAuth2AuthorizationCode) auth;
            boolean enabled = oauthAuth.getEnabled();
            boolean showLogin = oauthAuth.getShowLogin();
            OAuth2AuthorizationCode.Config authConfig = oauthAuth.getConfig();
            se.synenia.storage.model.appconfig.OAuth2AuthorizationCode.Config storageConfig;
            // A missing OAuth2 config keeps the auth entry but with a null config, so the enabled
            // and showLogin flags survive either way. When the config is present, its getOauth2()
            // result is dereferenced three times without a check and must be non-null.
            if (authConfig != null) {
                String externalLogoutUrl = authConfig.getExternalLogoutUrl();
                String authorizationEndpoint = authConfig.getOauth2().getAuthorizationEndpoint();
                String clientId = authConfig.getOauth2().getClientId();
                String scope = authConfig.getOauth2().getScope();
                // The endpoint, client id and scope go to the storage Oauth2 in the same order
                // they were read; swapping the strings here would compile silently, because all
                // three are Strings.
                se.synenia.storage.model.appconfig.OAuth2AuthorizationCode.Oauth2 oauth2 = new se.synenia.storage.model.appconfig.OAuth2AuthorizationCode.Oauth2(authorizationEndpoint,
                        clientId, scope);
                storageConfig = new se.synenia.storage.model.appconfig.OAuth2AuthorizationCode.Config(externalLogoutUrl,
                        oauth2);
            } else {
                storageConfig = null;
            }
            // The storage constructor takes enabled, showLogin and then the config, mirroring the
            // getter order above.
            storageAuth = new se.synenia.storage.model.appconfig.OAuth2AuthorizationCode(enabled, showLogin, storageConfig);
        } else if (auth instanceof Spid) {
            Spid spid = (Spid) auth;
            boolean enabled = spid.getEnabled();
            boolean showLogin = spid.getShowLogin();
            Spid.Config spidConfig = spid.getConfig();
            se.synenia.storage.model.appconfig.Spid.Config storageConfig;
            // Same pattern as the OAuth2 branch: a null Spid config is stored as null, while a
            // present one must have a non-null getOauth2().
            if (spidConfig != null) {
                String apiEnvironment = spidConfig.getApiEnvironment();
                String publicClientId = spidConfig.getOauth2().getPublicClientId();
                String serverClientId = spidConfig.getOauth2().getServerClientId();
                // Public client id comes before server client id; both are Strings, so the
                // argument order is not checked by the compiler.
                se.synenia.storage.model.appconfig.Spid.Oauth2 oauth2 = new se.synenia.storage.model.appconfig.Spid.Oauth2(publicClientId,
                        serverClientId);
                storageConfig = new se.synenia.storage.model.appconfig.Spid.Config(apiEnvironment, oauth2);
            } else {
                storageConfig = null;
            }
            storageAuth = new se.synenia.storage.model.appconfig.Spid(enabled, showLogin, storageConfig);
        } else if (auth instanceof UserPass) {
            // Held in a variable of the base Auth type, which shows that getEnabled and
            // getShowLogin are declared on Auth itself; a UserPass has no config to carry.
            Auth userPass = (UserPass) auth;
            boolean enabled = userPass.getEnabled();
            boolean showLogin = userPass.getShowLogin();
            storageAuth = new se.synenia.storage.model.appconfig.UserPass(enabled, showLogin);
        } else if (auth == null) {
            storageAuth = null;
        } else {
            // Any Auth subtype other than the four handled here stops the whole conversion with
            // NoWhenBranchMatchedException, so adding a subtype means adding a branch here.
            if (!(auth instanceof NoAuthModule)) {
                throw new NoWhenBranchMatchedException();
            }
            Auth noAuth = (NoAuthModule) auth;
            boolean enabled = noAuth.getEnabled();
            boolean showLogin = noAuth.getShowLogin();
            storageAuth = new se.synenia.storage.model.appconfig.NoAuthModule(enabled, showLogin);
        }
        // Cmp is dispatched by runtime type into five storage variants. Each branch maps the
        // feature-by-purpose table through CmpMapper.mapFeatureByPurpose and copies versionHash,
        // and only the provider-specific config differs.
        Cmp cmp = config.getCmp();
        CmpStorageModel cmpModel;
        if (cmp instanceof PrenlyCmp) {
            PrenlyCmp prenlyCmp = (PrenlyCmp) cmp;
            FeatureByPurpose featureByPurpose = CmpMapper.mapFeatureByPurpose(prenlyCmp.getFeatureByPurpose());
            String versionHash = prenlyCmp.getVersionHash();
            PrenlyCmp.Config cmpConfig = prenlyCmp.getConfig();
            // The config, its texts, and the introduction and custom-settings components are read
            // without null checks, so a PrenlyCmp must carry all of them or this branch throws
            // NullPointerException.
            PrenlyCmp.Config.PrenlyCmpTexts texts = cmpConfig.getTexts();
            PrenlyCmp.Config.PrenlyCmpTextComponent introduction = texts.getIntroduction();
            String introductionHeading = introduction.getHeading();
            String introductionDescriptionHtml = introduction.getDescriptionHtml();
            // Introduction and custom settings are each rebuilt as the storage text component,
            // heading first and HTML description second.
            se.synenia.storage.model.appconfig.PrenlyCmp.Config.PrenlyCmpTextComponent storageIntroduction = new se.synenia.storage.model.appconfig.PrenlyCmp.Config.PrenlyCmpTextComponent(introductionHeading,
                    introductionDescriptionHtml);
            PrenlyCmp.Config.PrenlyCmpTextComponent customSettings = texts.getCustomSettings();
            String customSettingsHeading = customSettings.getHeading();
            String customSettingsDescriptionHtml = customSettings.getDescriptionHtml();
            se.synenia.storage.model.appconfig.PrenlyCmp.Config.PrenlyCmpTextComponent storageCustomSettings = new se.synenia.storage.model.appconfig.PrenlyCmp.Config.PrenlyCmpTextComponent(customSettingsHeading,
                    customSettingsDescriptionHtml);
            Iterable<PrenlyCmp.Config.PrenlyPurposes> purposes = (Iterable) texts.getPurposes();
            // Only sizes the list: collectionSizeOrDefault returns the real size when purposes is
            // a Collection and 10 otherwise. For example, three purposes give an initial capacity
            // of 3, while a plain Iterable gets 10 and grows as needed.
            int purposesSize = CollectionsKt.collectionSizeOrDefault(purposes, 10);
            ArrayList<se.synenia.storage.model.appconfig.PrenlyCmp.Config.PrenlyPurposesTO> storagePurposes = new ArrayList<>(purposesSize);
            // Purposes are copied in iteration order, one PrenlyPurposesTO per purpose with id,
            // heading and HTML description, so the stored order matches the domain order.
            for (PrenlyCmp.Config.PrenlyPurposes purpose : purposes) {
                String id = purpose.getId();
                String heading = purpose.getHeading();
                String descriptionHtml = purpose.getDescriptionHtml();
                storagePurposes.add(new se.synenia.storage.model.appconfig.PrenlyCmp.Config.PrenlyPurposesTO(id, heading,
                        descriptionHtml));
            }
            // The storage texts bundle introduction, custom settings and the purposes list in that
            // positional order.
            se.synenia.storage.model.appconfig.PrenlyCmp.Config.PrenlyCmpTexts storageTexts = new se.synenia.storage.model.appconfig.PrenlyCmp.Config.PrenlyCmpTexts(storageIntroduction,
                    storageCustomSettings, storagePurposes);
            // The two expiry values are copied as plain ints, with no conversion applied here.
            int consentExpiresIn = cmpConfig.getConsentExpiresIn();
            int fullyRejectedConsentExpiresIn = cmpConfig.getFullyRejectedConsentExpiresIn();
            se.synenia.storage.model.appconfig.PrenlyCmp.Config storageConfig = new se.synenia.storage.model.appconfig.PrenlyCmp.Config(storageTexts,
                    consentExpiresIn, fullyRejectedConsentExpiresIn);
            cmpModel = new se.synenia.storage.model.appconfig.PrenlyCmp(featureByPurpose, versionHash, storageConfig);
        } else if (cmp instanceof DidomiCmp) {
            DidomiCmp didomiCmp = (DidomiCmp) cmp;
            FeatureByPurpose featureByPurpose = CmpMapper.mapFeatureByPurpose(didomiCmp.getFeatureByPurpose());
            String versionHash = didomiCmp.getVersionHash();
            DidomiCmp.Config cmpConfig = didomiCmp.getConfig();
            String apiKey = cmpConfig.getApiKey();
            String noticeId = cmpConfig.getNoticeId();
            // Each purpose id comes from a map lookup, and a missing key yields null, which is
            // passed on unchanged. For example, a map holding only FUNCTIONAL to "f1" becomes
            // PurposeIds("f1", null, null); unlike the Sourcepoint branch, there is no empty
            // fallback here.
            Map<Cmp.Purpose, String> purposeIds = cmpConfig.getPurposeIds();
            String functional = purposeIds.get(Cmp.Purpose.FUNCTIONAL);
            String analytical = purposeIds.get(Cmp.Purpose.ANALYTICAL);
            String marketing = purposeIds.get(Cmp.Purpose.MARKETING);
            se.synenia.storage.model.appconfig.DidomiCmp.Config.PurposeIds storagePurposeIds = new se.synenia.storage.model.appconfig.DidomiCmp.Config.PurposeIds(functional,
                    analytical, marketing);
            // The vendor id table is converted by CmpMapper.mapIdsByFeature and handed on as a raw
            // LinkedHashMap.
            LinkedHashMap vendorIdsByFeature = CmpMapper.mapIdsByFeature(cmpConfig.getVendorIdsByFeature());
            se.synenia.storage.model.appconfig.DidomiCmp.Config storageConfig = new se.synenia.storage.model.appconfig.DidomiCmp.Config(apiKey,
                    noticeId, storagePurposeIds, vendorIdsByFeature);
            cmpModel = new se.synenia.storage.model.appconfig.DidomiCmp(featureByPurpose, versionHash, storageConfig);
        } else if (cmp instanceof SourcepointCmp) {
            SourcepointCmp sourcepointCmp = (SourcepointCmp) cmp;
            FeatureByPurpose featureByPurpose = CmpMapper.mapFeatureByPurpose(sourcepointCmp.getFeatureByPurpose());
            String versionHash = sourcepointCmp.getVersionHash();
            SourcepointCmp.Config cmpConfig = sourcepointCmp.getConfig();
            // Account and property ids are ints and are copied without change, followed by the
            // property name and privacy manager id strings.
            int accountId = cmpConfig.getAccountId();
            int propertyId = cmpConfig.getPropertyId();
            String propertyName = cmpConfig.getPropertyName();
            String privacyManagerId = cmpConfig.getPrivacyManagerId();
            // The Sourcepoint purpose map holds lists of ids per purpose rather than single
            // strings.
            Map<Cmp.Purpose, List<String>> purposeIds = cmpConfig.getPurposeIds();
            // Missing purposes fall back to an empty list
            List functionalIds = purposeIds.get(Cmp.Purpose.FUNCTIONAL);
            // One empty-list instance serves as the fallback for all three purposes. For example,
            // a map holding only MARKETING to ["m1"] produces PurposeIds([], [], ["m1"]), with the
            // first two arguments being the same empty list.
            List emptyIds = CollectionsKt.emptyList();
            if (functionalIds == null) {
                functionalIds = emptyIds;
            }
            List<String> analytical = purposeIds.get(Cmp.Purpose.ANALYTICAL);
            // Same fallback as for functional ids, written as a conditional expression.
            List analyticalIds = analytical == null ? emptyIds : analytical;
            List<String> marketing = purposeIds.get(Cmp.Purpose.MARKETING);
            List marketingIds = marketing == null ? emptyIds : marketing;
            // Functional, analytical and marketing lists go in that positional order; all three
            // are lists, so the order is not enforced by types.
            se.synenia.storage.model.appconfig.SourcepointCmp.Config.PurposeIds storagePurposeIds = new se.synenia.storage.model.appconfig.SourcepointCmp.Config.PurposeIds(functionalIds,
                    analyticalIds, marketingIds);
            se.synenia.storage.model.appconfig.SourcepointCmp.Config storageConfig = new se.synenia.storage.model.appconfig.SourcepointCmp.Config(accountId,
                    propertyId, propertyName, privacyManagerId, storagePurposeIds);
            cmpModel = new se.synenia.storage.model.appconfig.SourcepointCmp(featureByPurpose, versionHash, storageConfig);
        } else if (cmp instanceof UsercentricsCmp) {
            UsercentricsCmp usercentricsCmp = (UsercentricsCmp) cmp;
            FeatureByPurpose featureByPurpose = CmpMapper.mapFeatureByPurpose(usercentricsCmp.getFeatureByPurpose());
            String versionHash = usercentricsCmp.getVersionHash();
            UsercentricsCmp.Config cmpConfig = usercentricsCmp.getConfig();
            String settingsId = cmpConfig.getSettingsId();
            // Usercentrics service ids are mapped by the same CmpMapper.mapIdsByFeature helper as
            // the Didomi vendor ids.
            LinkedHashMap serviceIdsByFeature = CmpMapper.mapIdsByFeature(cmpConfig.getServiceIdsByFeature());
            se.synenia.storage.model.appconfig.UsercentricsCmp.Config storageConfig = new se.synenia.storage.model.appconfig.UsercentricsCmp.Config(settingsId,
                    serviceIdsByFeature);
            cmpModel = new se.synenia.storage.model.appconfig.UsercentricsCmp(featureByPurpose, versionHash, storageConfig);
        } else if (cmp instanceof NoCmp) {
            // NoCmp has no provider config; only the feature-by-purpose table and version hash are
            // stored.
            Cmp noCmp = (NoCmp) cmp;
            FeatureByPurpose featureByPurpose = CmpMapper.mapFeatureByPurpose(noCmp.getFeatureByPurpose());
            String versionHash = noCmp.getVersionHash();
            cmpModel = new se.synenia.storage.model.appconfig.NoCmp(featureByPurpose, versionHash);
        } else {
            // This is reached only after every instanceof test has failed. A null Cmp is stored as
            // null, and any other unhandled Cmp subtype throws NoWhenBranchMatchedException.
            if (cmp != null) {
                throw new NoWhenBranchMatchedException();
            }
            cmpModel = null;
        }
        AppConfigFavorites favorites = config.favorites;
        Favorites storageFavorites;
        // Favorites reduces to a single flag; absent favorites are stored as null, not as a
        // disabled Favorites.
        if (favorites != null) {
            boolean titlesEnabled = favorites.getTitlesEnabled();
            storageFavorites = new Favorites(titlesEnabled);
        } else {
            storageFavorites = null;
        }
        // These plain fields are copied here and used only as constructor arguments at the end;
        // archiveTitleSingleSelect goes far later in that argument list than it is read here.
        boolean archiveSearchEnabled = config.isArchiveSearchEnabled();
        boolean archiveTitleSingleSelect = config.archiveTitleSingleSelect;
        String homeTabChecksum = config.homeTabChecksum;
        boolean sharingEnabled = config.isSharingEnabled();
        String topBarBackgroundColor = config.getTopBarBackgroundColor();
        String topBarTextColor = config.getTopBarTextColor();
        // Tab pages must be non-null; each page becomes one storage TabPage in the same order, and
        // none are skipped, since unknown types and icons throw rather than drop.
        Iterable<TabPage> tabPages = (Iterable) config.tabPages;
        // Presizes the list to the exact count when tabPages is a Collection, or to 10 otherwise,
        // as with the purposes list.
        int tabPagesSize = CollectionsKt.collectionSizeOrDefault(tabPages, 10);
        ArrayList storageTabPageList = new ArrayList<>(tabPagesSize);
        for (TabPage tabPage : tabPages) {
            String name = tabPage.getName();
            TabPage.TabPageType type = tabPage.getType();
            se.synenia.storage.model.appconfig.TabPage.TabPageType storageType;
            // A one-to-one enum mapping by constant name. A null type throws NullPointerException
            // from the switch itself, and the default branch is reached only by a constant not
            // listed, which then throws NoWhenBranchMatchedException.
            switch (type) {
                case START:
                    storageType = se.synenia.storage.model.appconfig.TabPage.TabPageType.START;
                    break;
                case ARCHIVE:
                    storageType = se.synenia.storage.model.appconfig.TabPage.TabPageType.ARCHIVE;
                    break;
                case MY_CONTENT:
                    storageType = se.synenia.storage.model.appconfig.TabPage.TabPageType.MY_CONTENT;
                    break;
                case TITLE_PAGE:
                    storageType = se.synenia.storage.model.appconfig.TabPage.TabPageType.TITLE_PAGE;
                    break;
                case PODCASTS:
                    storageType = se.synenia.storage.model.appconfig.TabPage.TabPageType.PODCASTS;
                    break;
                case SETTINGS:
                    storageType = se.synenia.storage.model.appconfig.TabPage.TabPageType.SETTINGS;
                    break;
                case CUSTOM:
                    storageType = se.synenia.storage.model.appconfig.TabPage.TabPageType.CUSTOM;
                    break;
                case UNKNOWN:
                    storageType = se.synenia.storage.model.appconfig.TabPage.TabPageType.UNKNOWN;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            TabPage.Icon icon = tabPage.getIcon();
            se.synenia.storage.model.appconfig.TabPage.Icon storageIcon;
            // An icon is either a predefined one, mapped by StartPageMapper.mapPredefinedIcon, or
            // a custom one with a name and a predefined fallback. A null icon matches neither test
            // and throws below.
            if (icon instanceof TabPage.Icon.Predefined) {
                storageIcon = StartPageMapper.mapPredefinedIcon((TabPage.Icon.Predefined) icon);
            } else {
                if (!(icon instanceof TabPage.Icon.Custom)) {
                    throw new NoWhenBranchMatchedException();
                }
                TabPage.Icon.Custom customIcon = (TabPage.Icon.Custom) icon;
                String iconName = customIcon.getName();
                // The custom icon's fallback goes through the same predefined-icon mapping as a
                // plain predefined icon, so both cases share one set of icon values.
                se.synenia.storage.model.appconfig.TabPage.Icon.Predefined fallbackIcon = StartPageMapper.mapPredefinedIcon(customIcon.getFallbackIcon());
                storageIcon = new se.synenia.storage.model.appconfig.TabPage.Icon.Custom(iconName, fallbackIcon);
            }
            TabPage.CustomTabProperties customTabProperties = tabPage.getCustomTabProperties();
            se.synenia.storage.model.appconfig.TabPage.CustomTabProperties storageProperties;
            // Custom tab properties are optional; when present, the URL, navigator flag, JS bridge
            // flag and extra header list are copied in that order.
            if (customTabProperties != null) {
                String url = customTabProperties.getUrl();
                boolean showBrowserNavigator = customTabProperties.getShowBrowserNavigator();
                boolean enableJsBridge = customTabProperties.getEnableJsBridge();
                List<String> extraHttpHeaders = customTabProperties.getExtraHttpHeaders();
                storageProperties = new se.synenia.storage.model.appconfig.TabPage.CustomTabProperties(url,
                        showBrowserNavigator, enableJsBridge, extraHttpHeaders);
            } else {
                storageProperties = null;
            }
            // The storage constructor order is type, icon, name, properties, which differs from
            // the order the values were read in.
            storageTabPageList.add(new se.synenia.storage.model.appconfig.TabPage(storageType, storageIcon, name, storageProperties));
        }
        // The finished list is copied into a second ArrayList with the same elements, and that
        // copy is what goes into the storage object.
        ArrayList storageTabPages = new ArrayList<>(storageTabPageList);
        String tabBarSelectedTextColor = config.getTabBarSelectedTextColor();
        String tabBarBackgroundColor = config.getTabBarBackgroundColor();
        Iterable<InAppProduct> inAppProducts = (Iterable) config.getInAppProducts();
        // Products are presized the same way as the tab pages: their exact count for a Collection,
        // 10 otherwise.
        int inAppProductsSize = CollectionsKt.collectionSizeOrDefault(inAppProducts, 10);
        ArrayList storageProductList = new ArrayList<>(inAppProductsSize);
        for (InAppProduct product : inAppProducts) {
            String productName = product.getProductName();
            String purchaseType = product.getPurchaseType();
            List<Integer> titleIds = product.getTitleIds();
            boolean active = product.getActive();
            // The storage constructor takes active before titleIds, the reverse of the order they
            // were read, so the two must not be swapped when fields change.
            storageProductList.add(new se.synenia.storage.model.appconfig.InAppProduct(productName, purchaseType, active, titleIds));
        }
        // As with tab pages, the product list is copied into a new ArrayList before being stored.
        ArrayList storageProducts = new ArrayList<>(storageProductList);
        // The ad title id list is passed through as is, with no per-element conversion.
        List<Integer> titlesWithAds = config.titlesWithAds;
        StartPageData startPage = config.startPage;
        se.synenia.storage.model.appconfig.StartPageData storageStartPage;
        // The start page is optional as a whole; when present, its colors and background image are
        // copied, and the top bar and layout are each rebuilt or left null.
        if (startPage != null) {
            String backgroundColor = startPage.getBackgroundColor();
            String primaryColor = startPage.getPrimaryColor();
            String secondaryColor = startPage.getSecondaryColor();
            String backgroundImage = startPage.getBackgroundImage();
            StartPageTopBar topBar = startPage.getTopBar();
            se.synenia.storage.model.startpage.StartPageTopBar storageTopBar;
            // A missing top bar stays null; a present one keeps its background color, image, text
            // color and hidden flag in that order.
            if (topBar != null) {
                String topBarBackground = topBar.getBackgroundColor();
                String image = topBar.getImage();
                String textColor = topBar.getTextColor();
                boolean hidden = topBar.getHidden();
                storageTopBar = new se.synenia.storage.model.startpage.StartPageTopBar(topBarBackground, image, textColor, hidden);
            } else {
                storageTopBar = null;
            }
            StartPageLayout layout = startPage.getLayout();
            se.synenia.storage.model.appconfig.StartPageLayout storageLayout;
            // A missing layout stays null. A present one keeps its type string, and its parts are
            // mapped one by one, in order.
            if (layout != null) {
                String type = layout.getType();
                Iterable<StartPagePart> parts = (Iterable) layout.getParts();
                // No presizing here, unlike the other lists, because unknown parts are skipped and
                // the result can be shorter than the input.
                ArrayList storagePartList = new ArrayList<>();
                // Each part is dispatched by runtime type. Because an instanceof chain takes the
                // first match, a part that is an instance of more than one tested type is mapped
                // by the earliest matching branch, so reordering these branches can change the
                // result.
                for (StartPagePart part : parts) {
                    Object storagePart;
                    if (part instanceof StartPagePartArticles) {
                        StartPagePartArticles articles = (StartPagePartArticles) part;
                        // Only the articles, podcast, generic carousel and title group parts carry
                        // an id into storage; the other part constructors take their params alone.
                        int id = articles.getId();
                        ArticlesParams articlesParams = articles.getParams();
                        se.synenia.storage.model.startpage.ArticlesParams storageParams;
                        if (articlesParams != null) {
                            String header = articlesParams.getHeader();
                            String description = articlesParams.getDescription();
                            // The titles are copied into a new ArrayList, so getTitles() must
                            // return a non-null collection or the ArrayList constructor throws
                            // NullPointerException.
                            ArrayList titles = new ArrayList<>((Collection) articlesParams.getTitles());
                            String issueId = articlesParams.getIssueId();
                            // These flags are boxed Booleans, so a null is passed on unchanged
                            // rather than being turned into false.
                            Boolean showAudioPlayAll = articlesParams.getShowAudioPlayAll();
                            Boolean showAudioPlayAndQueue = articlesParams.getShowAudioPlayAndQueue();
                            String partBackgroundColor = articlesParams.getBackgroundColor();
                            String articleBackgroundColor = articlesParams.getArticleBackgroundColor();
                            String articleImageBackgroundColor = articlesParams.getArticleImageBackgroundColor();
                            String headerTextColor = articlesParams.getHeaderTextColor();
                            String descriptionTextColor = articlesParams.getDescriptionTextColor();
                            String articleLabelTextColor = articlesParams.getArticleLabelTextColor();
                            String articleHeadingTextColor = articlesParams.getArticleHeadingTextColor();
                            String articleExcerptTextColor = articlesParams.getArticleExcerptTextColor();
                            String playAllButtonTextColor = articlesParams.getPlayAllButtonTextColor();
                            String playIconColor = articlesParams.getPlayIconColor();
                            String queueIconColor = articlesParams.getQueueIconColor();
                            // Seventeen values go to the constructor positionally, most of them
                            // color Strings; the order here must match the storage constructor
                            // exactly, since the compiler cannot catch two swapped colors.
                            storageParams = new se.synenia.storage.model.startpage.ArticlesParams(header, description, titles,
                                    issueId, showAudioPlayAll, showAudioPlayAndQueue, partBackgroundColor, articleBackgroundColor,
                                    articleImageBackgroundColor, headerTextColor, descriptionTextColor,
                                    articleLabelTextColor, articleHeadingTextColor, articleExcerptTextColor,
                                    playAllButtonTextColor, playIconColor, queueIconColor);
                        } else {
                            storageParams = null;
                        }
                        // The storage articles part takes params first and id second.
                        storagePart = new se.synenia.storage.model.startpage.StartPagePartArticles(storageParams, id);
                    } else if (part instanceof StartPagePartLatestIssueHeader) {
                        // A latest-issue header part has no id; its params are optional and become
                        // null when absent.
                        LatestIssueParams latestIssueParams = ((StartPagePartLatestIssueHeader) part).getParams();
                        se.synenia.storage.model.appconfig.LatestIssueParams storageParams;
                        if (latestIssueParams != null) {
                            String header = latestIssueParams.getHeader();
                            String subheader = latestIssueParams.getSubheader();
                            List<Integer> titles = latestIssueParams.getTitles();
                            String issueId = latestIssueParams.getIssueId();
                            String logotype = latestIssueParams.getLogotype();
                            String partBackgroundColor = latestIssueParams.getBackgroundColor();
                            String descriptionBackgroundColor = latestIssueParams.getDescriptionBackgroundColor();
                            String primaryTextColor = latestIssueParams.getPrimaryTextColor();
                            String secondaryTextColor = latestIssueParams.getSecondaryTextColor();
                            String buttonBackroundColor = latestIssueParams.getButtonBackroundColor();
                            String buttonTextColor = latestIssueParams.getButtonTextColor();
                            String buttonText = latestIssueParams.getButtonText();
                            // This flag is read as a field, not through a getter, and is a
                            // primitive boolean, so it is never null here.
                            boolean showIssueDownloadButton = latestIssueParams.showIssueDownloadButton;
                            // Thirteen positional arguments, ending with the button text and the
                            // download-button flag; as above, the many String colors depend
                            // entirely on argument order.
                            storageParams = new se.synenia.storage.model.appconfig.LatestIssueParams(header, subheader,
                                    titles, issueId, logotype, partBackgroundColor, descriptionBackgroundColor,
                                    primaryTextColor, secondaryTextColor, buttonBackroundColor, buttonTextColor,
                                    buttonText, showIssueDownloadButton);
                        } else {
                            storageParams = null;
                        }
                        storagePart = new se.synenia.storage.model.startpage.StartPagePartLatestIssueHeader(storageParams);
                    } else if (part instanceof StartPagePartSingleIssue) {
                        // Single-issue params mix direct field reads and getters but are copied
                        // value for value, with the download-button flag last.
                        SingleIssueStartPageComponentParams singleIssueParams = ((StartPagePartSingleIssue) part).getParams();
                        se.synenia.storage.model.startpage.SingleIssueStartPageComponentParams storageParams;
                        if (singleIssueParams != null) {
                            List<Integer> titles = singleIssueParams.titles;
                            String issueId = singleIssueParams.issueId;
                            String header = singleIssueParams.header;
                            String subHeader = singleIssueParams.subHeader;
                            String partBackgroundColor = singleIssueParams.getBackgroundColor();
                            String textColorHeader = singleIssueParams.getTextColorHeader();
                            String textColorSubheader = singleIssueParams.getTextColorSubheader();
                            String textColorBody = singleIssueParams.getTextColorBody();
                            String buttonColor = singleIssueParams.getButtonColor();
                            boolean showIssueDownloadButton = singleIssueParams.showIssueDownloadButton;
                            // Ten positional values: titles, issue id, two headers, five colors
                            // and the download flag.
                            storageParams = new se.synenia.storage.model.startpage.SingleIssueStartPageComponentParams(titles,
                                    issueId, header, subHeader, partBackgroundColor, textColorHeader, textColorSubheader,
                                    textColorBody, buttonColor, showIssueDownloadButton);
                        } else {
                            storageParams = null;
                        }
                        storagePart = new se.synenia.storage.model.startpage.StartPagePartSingleIssue(storageParams);
                    } else if (part instanceof StartPagePartPodcast) {
                        // The podcast part keeps its id alongside optional params.
                        StartPagePartPodcast podcast = (StartPagePartPodcast) part;
                        int id = podcast.getId();
                        PodcastStartPageComponentParams podcastsParams = podcast.getParams();
                        se.synenia.storage.model.startpage.PodcastStartPageComponentParams storageParams;
                        if (podcastsParams != null) {
                            String header = podcastsParams.getHeader();
                            String description = podcastsParams.getDescription();
                            // Channel ids are Longs, the episode limit is an int, and the element
                            // list and all colors pass through unchanged.
                            List<Long> podcastChannelIds = podcastsParams.getPodcastChannelIds();
                            String sortOrder = podcastsParams.getSortOrder();
                            int episodesLimit = podcastsParams.getEpisodesLimit();
                            List<String> includeElements = podcastsParams.getIncludeElements();
                            String partBackgroundColor = podcastsParams.getBackgroundColor();
                            String headerTextColor = podcastsParams.getHeaderTextColor();
                            String descriptionTextColor = podcastsParams.getDescriptionTextColor();
                            String playIconColor = podcastsParams.getPlayIconColor();
                            String queueIconColor = podcastsParams.getQueueIconColor();
                            String podcastEpisodeBackgroundColor = podcastsParams.getPodcastEpisodeBackgroundColor();
                            String podcastImageBackgroundColor = podcastsParams.getPodcastImageBackgroundColor();
                            String textLabelColor = podcastsParams.getTextLabelColor();
                            String episodeNameTextColor = podcastsParams.getEpisodeNameTextColor();
                            String podcastsLinkTextColor = podcastsParams.getPodcastsLinkTextColor();
                            String podcastsLinkText = podcastsParams.getPodcastsLinkText();
                            // Seventeen positional values in the order read above; the last two
                            // are the podcasts link color and the link text.
                            storageParams = new se.synenia.storage.model.startpage.PodcastStartPageComponentParams(header,
                                    description, podcastChannelIds, sortOrder, episodesLimit, includeElements,
                                    partBackgroundColor, headerTextColor, descriptionTextColor, playIconColor,
                                    queueIconColor, podcastEpisodeBackgroundColor, podcastImageBackgroundColor,
                                    textLabelColor, episodeNameTextColor, podcastsLinkTextColor, podcastsLinkText);
                        } else {
                            storageParams = null;
                        }
                        storagePart = new se.synenia.storage.model.startpage.StartPagePartPodcast(storageParams, id);
                    } else if (part instanceof StartPagePartBanner) {
                        // Banner params are optional; when present, their image list, target and
                        // alt text are rebuilt.
                        BannerParams bannerParams = ((StartPagePartBanner) part).params;
                        se.synenia.storage.model.startpage.banner.BannerParams storageParams;
                        if (bannerParams != null) {
                            // The image list must be non-null. Each image keeps its size class and
                            // source in order, and the list is presized from the real count when
                            // it is a Collection.
                            Iterable<BannerImage> images = (Iterable) bannerParams.images;
                            int imagesSize = CollectionsKt.collectionSizeOrDefault(images, 10);
                            ArrayList storageImageList = new ArrayList<>(imagesSize);
                            for (BannerImage image : images) {
                                String sizeClass = image.sizeClass;
                                String source = image.source;
                                storageImageList.add(new se.synenia.storage.model.startpage.BannerImage(sizeClass, source));
                            }
                            // Copied into a new ArrayList, like the other finished lists.
                            ArrayList storageImages = new ArrayList<>(storageImageList);
                            BannerTarget bannerTarget = bannerParams.target;
                            se.synenia.storage.model.startpage.banner.BannerTarget storageTarget;
                            // A banner target is mapped by runtime type into one of five storage
                            // variants. Unlike auth or Cmp, both a null target and an unknown
                            // subtype become a null target, so nothing throws here.
                            if (bannerTarget != null) {
                                if (bannerTarget instanceof BannerTargetIssue) {
                                    BannerTargetIssue issueTarget = (BannerTargetIssue) bannerTarget;
                                    BannerTargetIssueData titleData = issueTarget.data;
                                    // A missing issue data object falls back to title -1 and a
                                    // null issue. For example, a BannerTargetIssue with null data
                                    // is stored as BannerTargetIssueData(-1, null), while data
                                    // with title 7 and issue "x" is stored as (7, "x").
                                    int title = titleData != null ? titleData.getTitle() : -1;
                                    BannerTargetIssueData issueData = issueTarget.data;
                                    String issue = issueData != null ? issueData.getIssue() : null;
                                    se.synenia.storage.model.startpage.banner.BannerTargetIssueData storageData = new se.synenia.storage.model.startpage.banner.BannerTargetIssueData(title,
                                            issue);
                                    storageTarget = new se.synenia.storage.model.startpage.banner.BannerTargetIssue(storageData);
                                } else if (bannerTarget instanceof BannerTargetLink) {
                                    BannerTargetLinkData linkData = ((BannerTargetLink) bannerTarget).data;
                                    // A link target without data keeps the link wrapper but with a
                                    // null url inside, rather than dropping the target.
                                    String url = linkData != null ? linkData.url : null;
                                    se.synenia.storage.model.startpage.banner.BannerTargetLinkData storageData = new se.synenia.storage.model.startpage.banner.BannerTargetLinkData(url);
                                    storageTarget = new se.synenia.storage.model.startpage.banner.BannerTargetLink(storageData);
                                } else if (bannerTarget instanceof BannerTargetLogin) {
                                    // Login targets carry no data, so the shared storage singleton
                                    // is used.
                                    storageTarget = se.synenia.storage.model.startpage.banner.BannerTargetLogin.INSTANCE;
                                } else if (bannerTarget instanceof BannerTargetApp) {
                                    BannerTargetAppData appData = ((BannerTargetApp) bannerTarget).data;
                                    // An app target without data keeps the wrapper with a null app
                                    // id, like the link target.
                                    String appId = appData != null ? appData.appId : null;
                                    se.synenia.storage.model.startpage.banner.BannerTargetAppData storageData = new se.synenia.storage.model.startpage.banner.BannerTargetAppData(appId);
                                    storageTarget = new se.synenia.storage.model.startpage.banner.BannerTargetApp(storageData);
                                } else if (bannerTarget instanceof BannerTargetEmpty) {
                                    // Empty targets also map to a storage singleton, which keeps
                                    // them distinct from a null target.
                                    storageTarget = se.synenia.storage.model.startpage.banner.BannerTargetEmpty.INSTANCE;
                                } else {
                                    // An unrecognised target subtype is stored as null rather than
                                    // aborting the conversion.
                                    storageTarget = null;
                                }
                            } else {
                                storageTarget = null;
                            }
                            String altText = bannerParams.altText;
                            // The storage banner params take images, target and alt text in that
                            // order.
                            storageParams = new se.synenia.storage.model.startpage.banner.BannerParams(storageImages, storageTarget,
                                    altText);
                        } else {
                            storageParams = null;
                        }
                        storagePart = new se.synenia.storage.model.startpage.StartPagePartBanner(storageParams);
                    } else if (part instanceof StartPagePartText) {
                        TextStartPageComponentParams textParams = ((StartPagePartText) part).getParams();
                        se.synenia.storage.model.startpage.TextStartPageComponentParams storageParams;
                        // Text params copy the header and body fields and then four colors; absent
                        // params become null.
                        if (textParams != null) {
                            String header = textParams.header;
                            String body = textParams.body;
                            String partBackgroundColor = textParams.getBackgroundColor();
                            String textColorHeader = textParams.getTextColorHeader();
                            String textColorBody = textParams.getTextColorBody();
                            String separatorColor = textParams.getSeparatorColor();
                            storageParams = new se.synenia.storage.model.startpage.TextStartPageComponentParams(header, body,
                                    partBackgroundColor, textColorHeader, textColorBody, separatorColor);
                        } else {
                            storageParams = null;
                        }
                        storagePart = new se.synenia.storage.model.startpage.StartPagePartText(storageParams);
                    } else if (part instanceof StartPagePartCarouselLarge) {
                        // The large, medium and small carousel parts and the generic carousel all
                        // share StartPageMapper.mapCarouselParams; the sized variants store only
                        // their params, with no id.
                        CarouselStartPageComponentParams carouselParams = ((StartPagePartCarouselLarge) part).getParams();
                        se.synenia.storage.model.startpage.CarouselStartPageComponentParams storageParams = carouselParams != null
                                ? StartPageMapper.mapCarouselParams(carouselParams) : null;
                        storagePart = new se.synenia.storage.model.startpage.StartPagePartCarouselLarge(storageParams);
                    } else if (part instanceof StartPagePartCarouselMedium) {
                        CarouselStartPageComponentParams carouselParams = ((StartPagePartCarouselMedium) part).getParams();
                        se.synenia.storage.model.startpage.CarouselStartPageComponentParams storageParams = carouselParams != null
                                ? StartPageMapper.mapCarouselParams(carouselParams) : null;
                        storagePart = new se.synenia.storage.model.startpage.StartPagePartCarouselMedium(storageParams);
                    } else if (part instanceof StartPagePartCarouselSmall) {
                        CarouselStartPageComponentParams carouselParams = ((StartPagePartCarouselSmall) part).getParams();
                        se.synenia.storage.model.startpage.CarouselStartPageComponentParams storageParams = carouselParams != null
                                ? StartPageMapper.mapCarouselParams(carouselParams) : null;
                        storagePart = new se.synenia.storage.model.startpage.StartPagePartCarouselSmall(storageParams);
                    } else if (part instanceof StartPagePartCarousel) {
                        StartPagePartCarousel carousel = (StartPagePartCarousel) part;
                        CarouselStartPageComponentParams carouselParams = carousel.params;
                        se.synenia.storage.model.startpage.CarouselStartPageComponentParams storageParams = carouselParams != null
                                ? StartPageMapper.mapCarouselParams(carouselParams) : null;
                        // Unlike the sized variants, the generic carousel keeps its id, passed
                        // after the params.
                        int id = carousel.getId();
                        storagePart = new se.synenia.storage.model.startpage.StartPagePartCarousel(storageParams, id);
                    } else if (part instanceof StartPagePartTitleGroup) {
                        StartPagePartTitleGroup titleGroup = (StartPagePartTitleGroup) part;
                        int id = titleGroup.getId();
                        TitleGroupStartPageComponentParams titleGroupParams = titleGroup.getParams();
                        se.synenia.storage.model.startpage.TitleGroupStartPageComponentParams storageParams;
                        // Title group params hold two spacing ints, a group type list read through
                        // get_groupTypes, and two optional component holders.
                        if (titleGroupParams != null) {
                            int internalSpacing = titleGroupParams.getInternalSpacing();
                            int externalSpacing = titleGroupParams.getExternalSpacing();
                            List<String> groupTypes = titleGroupParams.get_groupTypes();
                            ComponentHolder primaryComponent = titleGroupParams.primaryComponent;
                            se.synenia.storage.model.startpage.ComponentHolder storagePrimary;
                            // Each component holder keeps its name and its params map as is; a
                            // missing holder becomes null independently of the other one.
                            if (primaryComponent != null) {
                                String name = primaryComponent.name;
                                Map<String, Object> componentParams = primaryComponent.params;
                                storagePrimary = new se.synenia.storage.model.startpage.ComponentHolder(name, componentParams);
                            } else {
                                storagePrimary = null;
                            }
                            ComponentHolder secondaryComponent = titleGroupParams.secondaryComponent;
                            se.synenia.storage.model.startpage.ComponentHolder storageSecondary;
                            if (secondaryComponent != null) {
                                String name = secondaryComponent.name;
                                Map<String, Object> componentParams = secondaryComponent.params;
                                storageSecondary = new se.synenia.storage.model.startpage.ComponentHolder(name, componentParams);
                            } else {
                                storageSecondary = null;
                            }
                            // The storage constructor takes primary, secondary, internal spacing,
                            // external spacing and group types, which differs from the order they
                            // were read.
                            storageParams = new se.synenia.storage.model.startpage.TitleGroupStartPageComponentParams(storagePrimary,
                                    storageSecondary, internalSpacing, externalSpacing, groupTypes);
                        } else {
                            storageParams = null;
                        }
                        storagePart = new se.synenia.storage.model.startpage.StartPagePartTitleGroup(storageParams, id);
                    } else if (part instanceof StartPagePartHistorical) {
                        // Historical parts reuse the carousel params type and the same carousel
                        // mapping helper.
                        CarouselStartPageComponentParams carouselParams = ((StartPagePartHistorical) part).getParams();
                        se.synenia.storage.model.startpage.CarouselStartPageComponentParams storageParams = carouselParams != null
                                ? StartPageMapper.mapCarouselParams(carouselParams) : null;
                        storagePart = new se.synenia.storage.model.startpage.StartPagePartHistorical(storageParams);
                    } else if (part instanceof StartPagePartEmpty) {
                        // Empty parts also carry carousel params and are still stored as parts
                        // rather than being dropped.
                        CarouselStartPageComponentParams carouselParams = ((StartPagePartEmpty) part).getParams();
                        se.synenia.storage.model.startpage.CarouselStartPageComponentParams storageParams = carouselParams != null
                                ? StartPageMapper.mapCarouselParams(carouselParams) : null;
                        storagePart = new se.synenia.storage.model.startpage.StartPagePartEmpty(storageParams);
                    } else {
                        // Any part type not matched above becomes null here.
                        storagePart = null;
                    }
                    // Null parts are left out, so the stored list can be shorter than the domain
                    // list. For example, five parts with one unrecognised type give four stored
                    // parts in their original relative order.
                    if (storagePart != null) {
                        storagePartList.add(storagePart);
                    }
                }
                // The collected parts are copied into a new list before being placed in the
                // layout.
                ArrayList storageParts = new ArrayList<>(storagePartList);
                storageLayout = new se.synenia.storage.model.appconfig.StartPageLayout(type, storageParts);
            } else {
                storageLayout = null;
            }
            storageStartPage = new se.synenia.storage.model.appconfig.StartPageData(backgroundColor, primaryColor, secondaryColor,
                    backgroundImage, storageTopBar, storageLayout);
        } else {
            storageStartPage = null;
        }
        // config.statistics is dereferenced without a check and must be present, unlike the
        // optional sections above. Modules of unhandled types are skipped, so the stored list
        // keeps only recognised modules in their original order.
        Iterable<StatisticsModule> modules = (Iterable) config.statistics.getModules();
        ArrayList storageModules = new ArrayList<>();
        for (StatisticsModule statisticsModule : modules) {
            Object storageModule;
            if (statisticsModule instanceof PulseStatisticsModule) {
                PulseStatisticsModule pulseModule = (PulseStatisticsModule) statisticsModule;
                PulseStatisticsModule.Config pulseConfig = pulseModule.getConfig();
                se.synenia.storage.model.appconfig.PulseStatisticsModule.Config storageConfig;
                // A module with no config is still stored, with a null config; a present config
                // keeps its client id, subscription name and optional consent mapping.
                if (pulseConfig != null) {
                    String clientId = pulseConfig.getClientId();
                    String subscriptionName = pulseConfig.getSubscriptionName();
                    PulseStatisticsModule.ConsentPurposeMapping consentPurposeMapping = pulseConfig.getConsentPurposeMapping();
                    se.synenia.storage.model.appconfig.PulseStatisticsModule.ConsentPurposeMapping storageMapping;
                    // The consent mapping keeps its four id lists in the order analytics,
                    // marketing, advertisement, personalization, all passed through unchanged.
                    if (consentPurposeMapping != null) {
                        List<String> analytics = consentPurposeMapping.getAnalytics();
                        List<String> marketing = consentPurposeMapping.getMarketing();
                        List<String> advertisement = consentPurposeMapping.getAdvertisement();
                        List<String> personalization = consentPurposeMapping.getPersonalization();
                        storageMapping = new se.synenia.storage.model.appconfig.PulseStatisticsModule.ConsentPurposeMapping(analytics,
                                marketing, advertisement, personalization);
                    } else {
                        storageMapping = null;
                    }
                    storageConfig = new se.synenia.storage.model.appconfig.PulseStatisticsModule.Config(clientId,
                            subscriptionName, storageMapping);
                } else {
                    storageConfig = null;
                }
                Set<String> eventsToTrack = pulseModule.getEventsToTrack();
                // The event set is turned into a List in the set's iteration order; a null set
                // stays null instead of becoming an empty list, so "not given" and "empty" remain
                // different in storage.
                List events = eventsToTrack != null ? CollectionsKt.toList((Iterable) eventsToTrack) : null;
                storageModule = new se.synenia.storage.model.appconfig.PulseStatisticsModule(storageConfig, events);
            } else if (statisticsModule instanceof PrenlyticsStatisticsModule) {
                PrenlyticsStatisticsModule prenlyticsModule = (PrenlyticsStatisticsModule) statisticsModule;
                PrenlyticsStatisticsModule.Config prenlyticsConfig = prenlyticsModule.getConfig();
                se.synenia.storage.model.appconfig.PrenlyticsStatisticsModule.Config storageConfig;
                if (prenlyticsConfig != null) {
                    // The config keeps the URL and API key strings, an int batch size and a long
                    // timeout in seconds, as the getter name states, with no conversion.
                    String url = prenlyticsConfig.getUrl();
                    String apiKey = prenlyticsConfig.getApiKey();
                    int maxBatchSize = prenlyticsConfig.getMaxBatchSize();
                    long visitIdTimeoutSecs = prenlyticsConfig.getVisitIdTimeoutSecs();
                    storageConfig = new se.synenia.storage.model.appconfig.PrenlyticsStatisticsModule.Config(url, apiKey,
                            maxBatchSize, visitIdTimeoutSecs);
                } else {
                    storageConfig = null;
                }
                Set<String> eventsToTrack = prenlyticsModule.getEventsToTrack();
                // Events are converted the same way as for the other module type: set to list,
                // null kept as null.
                List events = eventsToTrack != null ? CollectionsKt.toList((Iterable) eventsToTrack) : null;
                storageModule = new se.synenia.storage.model.appconfig.PrenlyticsStatisticsModule(storageConfig, events);
            } else {
                // Unrecognised module types become null and are dropped by the check below rather
                // than throwing.
                storageModule = null;
            }
            if (storageModule != null) {
                storageModules.add(storageModule);
            }
        }
        // The statistics wrapper is always created, even when no modules survive, in which case it
        // holds an empty list.
        Statistics statistics = new Statistics(storageModules);
        String mediaHost = config.mediaHost;
        // config.settings must be non-null; only the account delete URL is carried into the
        // storage Settings.
        String accountDeleteUrl = config.settings.getAccountDeleteUrl();
        Settings settings = new Settings(accountDeleteUrl);
        String appRating = config.getAppRating();
        TitlePage titlePage = config.titlePage;
        se.synenia.storage.model.appconfig.TitlePage storageTitlePage;
        // A missing title page stays null; a present one keeps only its enabled flag.
        if (titlePage != null) {
            boolean enabled = titlePage.getEnabled();
            storageTitlePage = new se.synenia.storage.model.appconfig.TitlePage(enabled);
        } else {
            storageTitlePage = null;
        }
        AppConfig.CollectiveWorkMode collectiveWorkMode = config.collectiveWorkMode;
        // The collective work mode is stored as its JSON value string rather than as an enum; null
        // maps to null.
        String collectiveWorkModeValue = collectiveWorkMode != null ? collectiveWorkMode.getJsonValue() : null;
        ContextToken contextToken = config.getContextToken();
        se.synenia.storage.model.appconfig.ContextToken storageContextToken;
        // The context token is optional; a present one keeps its enabled flag and API URL.
        if (contextToken != null) {
            boolean enabled = contextToken.getEnabled();
            String apiUrl = contextToken.getApiUrl();
            storageContextToken = new se.synenia.storage.model.appconfig.ContextToken(enabled, apiUrl);
        } else {
            storageContextToken = null;
        }
        UserPreferredTitle userPreferredTitle = config.getUserPreferredTitle();
        se.synenia.storage.model.appconfig.UserPreferredTitle storageUserPreferredTitle;
        // Intrinsics.areEqual is a null-safe equality test, so a null preferred title does not
        // throw here. The List variant is a singleton and is stored as display type List with
        // showTitleName fixed to true.
        if (Intrinsics.areEqual(userPreferredTitle, UserPreferredTitle.List.INSTANCE)) {
            se.synenia.storage.model.appconfig.UserPreferredTitle.DisplayType displayType = se.synenia.storage.model.appconfig.UserPreferredTitle.DisplayType.List;
            storageUserPreferredTitle = new se.synenia.storage.model.appconfig.UserPreferredTitle(displayType, true);
        } else {
            // Reached for Grid, null or any other variant; only Grid passes, so a null preferred
            // title throws NoWhenBranchMatchedException here and the whole conversion fails.
            if (!(userPreferredTitle instanceof UserPreferredTitle.Grid)) {
                throw new NoWhenBranchMatchedException();
            }
            se.synenia.storage.model.appconfig.UserPreferredTitle.DisplayType displayType = se.synenia.storage.model.appconfig.UserPreferredTitle.DisplayType.Grid;
            // Only the Grid variant carries its own showTitleName flag, which is copied as is.
            boolean showTitleName = ((UserPreferredTitle.Grid) userPreferredTitle).getShowTitleName();
            storageUserPreferredTitle = new se.synenia.storage.model.appconfig.UserPreferredTitle(displayType, showTitleName);
        }
        // All 26 values are passed positionally, and the order differs from the order of the reads
        // above; for example, archiveTitleSingleSelect comes after settings. Any change to the
        // storage constructor must be matched here argument by argument, because many neighbouring
        // parameters are Strings or booleans that the compiler cannot tell apart.
        return new AppConfigurationStorage(appBaseUrl, appName, archiveDatepickerEarliestDate, storageAuth, cmpModel, storageFavorites,
                archiveSearchEnabled, homeTabChecksum, sharingEnabled, topBarBackgroundColor, topBarTextColor,
                tabBarSelectedTextColor, tabBarBackgroundColor, storageTabPages, storageProducts, titlesWithAds, storageStartPage, statistics,
                mediaHost, settings, archiveTitleSingleSelect, appRating, storageTitlePage, collectiveWorkModeValue, storageContextToken,
                storageUserPreferredTitle);
    }
}
