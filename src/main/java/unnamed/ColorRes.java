/*
 * Declares one public int constant per name, with values that rise strictly as the names run in
 * string order, so a later entry always holds a larger number than an earlier one. Nothing is
 * computed or stored at run time, and the class has no methods: callers just read a field. Each
 * field is a static final int set to a literal, so the Java compiler copies its value into every
 * class that uses it. A changed number here reaches those callers only once they are recompiled as
 * well.
 */
package unnamed;

/**
 * The class is abstract and holds only static fields, so it carries no instance state. Its
 * implicit constructor still allows a subclass, but an instance would add nothing, since every
 * member is reached through the class name.
 */
public abstract class ColorRes {
    /**
     * The alert block runs from 2131099677 to 2131099691 with no gaps: fifteen names on fifteen
     * consecutive values. No value is free inside this run, so a name inserted here cannot take a
     * number between its neighbours and keep the ascending order.
     */
    public static final int alertBackground = 2131099677;
    public static final int alertBackgroundDimArea = 2131099678;
    public static final int alertBodyText = 2131099679;
    public static final int alertButtonActivityIndicator = 2131099680;
    public static final int alertDismissButton = 2131099681;
    public static final int alertHeadlineText = 2131099682;
    public static final int alertIAPPrivacyPolicy = 2131099683;
    public static final int alertIAPRestorePurchases = 2131099684;
    public static final int alertIAPTermsOfUse = 2131099685;
    public static final int alertInvertedButtonBackground = 2131099686;
    public static final int alertInvertedButtonBorder = 2131099687;
    public static final int alertInvertedButtonText = 2131099688;
    public static final int alertLoginTextFieldBorder = 2131099689;
    public static final int alertNormalButtonBackground = 2131099690;
    public static final int alertNormalButtonText = 2131099691;
    /**
     * The _A10 entry sits directly after its base name, 2131099692 then 2131099693. The same
     * base-then-suffix pairing recurs with black_A25 through black_A75, blue_400_A10 and
     * purple_500_A10. Each suffixed value is its own literal and is not computed from the base.
     */
    public static final int amber_500 = 2131099692;
    public static final int amber_500_A10 = 2131099693;
    /**
     * Values jump from 2131099693 to 2131099697 here, so 2131099694 through 2131099696 belong to
     * no constant in this class. Code that walks a numeric range of these values, instead of
     * naming fields, would meet numbers with no entry.
     */
    public static final int archiveMyContentPageCountText = 2131099697;
    public static final int archiveMyContentPageSortLabel = 2131099698;
    public static final int archiveMyContentPageSortValue = 2131099699;
    public static final int archivePageBackground = 2131099700;
    public static final int archivePageFilterBackground = 2131099701;
    public static final int archivePageFilterClearText = 2131099702;
    public static final int archivePageFilterItemBorder = 2131099703;
    public static final int archivePageFilterSeparator = 2131099704;
    public static final int archivePageFilterValueText = 2131099705;
    public static final int archivePageSearchBarBackground = 2131099706;
    public static final int archivePageSearchBarClearButton = 2131099707;
    public static final int archivePageSearchBarCursor = 2131099708;
    public static final int archivePageSearchBarIcon = 2131099709;
    public static final int archivePageSearchBarPlaceholderText = 2131099710;
    public static final int archivePageSearchBarText = 2131099711;
    public static final int archivePageSearchResultBackground = 2131099712;
    public static final int archivePageSearchResultFooterText = 2131099713;
    public static final int archivePageSearchResultInfoText = 2131099714;
    public static final int archivePageSearchResultText = 2131099715;
    /**
     * The article page names come in three parallel blocks, Inverted, Normal and Sepia, each with
     * the same fourteen suffixes in the same order. Matching names therefore differ by exactly 14:
     * Accent is 2131099716 for Inverted, 2131099730 for Normal and 2131099744 for Sepia, and
     * Subtitle is 2131099729, 2131099743 and 2131099757. Nothing in this class uses that spacing,
     * and selecting a field by name does not depend on it.
     */
    public static final int articlePageInvertedAccent = 2131099716;
    public static final int articlePageInvertedAccentComplementary = 2131099717;
    public static final int articlePageInvertedBackground = 2131099718;
    public static final int articlePageInvertedBarBackground = 2131099719;
    public static final int articlePageInvertedCellSelectedBackground = 2131099720;
    public static final int articlePageInvertedDialogBackground = 2131099721;
    public static final int articlePageInvertedForeground = 2131099722;
    public static final int articlePageInvertedHighlightDefault = 2131099723;
    public static final int articlePageInvertedPartFragmentBackground = 2131099724;
    public static final int articlePageInvertedPopupViewBackground = 2131099725;
    public static final int articlePageInvertedPopupViewForeground = 2131099726;
    public static final int articlePageInvertedPopupViewSeparator = 2131099727;
    public static final int articlePageInvertedSeparator = 2131099728;
    public static final int articlePageInvertedSubtitle = 2131099729;
    /**
     * The Normal block starts 14 above the Inverted one and ends at 2131099743, one below the
     * first Sepia value, so the three blocks leave no gaps between them.
     */
    public static final int articlePageNormalAccent = 2131099730;
    public static final int articlePageNormalAccentComplementary = 2131099731;
    public static final int articlePageNormalBackground = 2131099732;
    public static final int articlePageNormalBarBackground = 2131099733;
    public static final int articlePageNormalCellSelectedBackground = 2131099734;
    public static final int articlePageNormalDialogBackground = 2131099735;
    public static final int articlePageNormalForeground = 2131099736;
    public static final int articlePageNormalHighlightDefault = 2131099737;
    public static final int articlePageNormalPartFragmentBackground = 2131099738;
    public static final int articlePageNormalPopupViewBackground = 2131099739;
    public static final int articlePageNormalPopupViewForeground = 2131099740;
    public static final int articlePageNormalPopupViewSeparator = 2131099741;
    public static final int articlePageNormalSeparator = 2131099742;
    public static final int articlePageNormalSubtitle = 2131099743;
    /**
     * Sepia closes the run at 2131099757. The next value, 2131099761 for
     * autoDeletionPageBackground, skips three numbers.
     */
    public static final int articlePageSepiaAccent = 2131099744;
    public static final int articlePageSepiaAccentComplementary = 2131099745;
    public static final int articlePageSepiaBackground = 2131099746;
    public static final int articlePageSepiaBarBackground = 2131099747;
    public static final int articlePageSepiaCellSelectedBackground = 2131099748;
    public static final int articlePageSepiaDialogBackground = 2131099749;
    public static final int articlePageSepiaForeground = 2131099750;
    public static final int articlePageSepiaHighlightDefault = 2131099751;
    public static final int articlePageSepiaPartFragmentBackground = 2131099752;
    public static final int articlePageSepiaPopupViewBackground = 2131099753;
    public static final int articlePageSepiaPopupViewForeground = 2131099754;
    public static final int articlePageSepiaPopupViewSeparator = 2131099755;
    public static final int articlePageSepiaSeparator = 2131099756;
    public static final int articlePageSepiaSubtitle = 2131099757;
    /**
     * The auto-deletion and auto-downloads blocks look alike but are not parallel. Both have six
     * entries, yet deletion has ItemCheckmark where downloads has ItemAccessoryIcon, and the order
     * differs. For example, deletion ItemBackground 2131099764 plus six gives 2131099770, which is
     * autoDownloadsPageItemAccessoryIcon, not autoDownloadsPageItemBackground at 2131099771.
     */
    public static final int autoDeletionPageBackground = 2131099761;
    public static final int autoDeletionPageCheckboxChecked = 2131099762;
    public static final int autoDeletionPageCheckboxUnchecked = 2131099763;
    public static final int autoDeletionPageItemBackground = 2131099764;
    public static final int autoDeletionPageItemCheckmark = 2131099765;
    public static final int autoDeletionPageItemText = 2131099766;
    public static final int autoDownloadsPageBackground = 2131099767;
    public static final int autoDownloadsPageCheckboxChecked = 2131099768;
    public static final int autoDownloadsPageCheckboxUnchecked = 2131099769;
    public static final int autoDownloadsPageItemAccessoryIcon = 2131099770;
    public static final int autoDownloadsPageItemBackground = 2131099771;
    public static final int autoDownloadsPageItemText = 2131099772;
    /**
     * black and its three suffixed variants take four consecutive values, 2131099778 to
     * 2131099781. 2131099782 is then skipped before the blue entries.
     */
    public static final int black = 2131099778;
    public static final int black_A25 = 2131099779;
    public static final int black_A50 = 2131099780;
    public static final int black_A75 = 2131099781;
    public static final int blue_400 = 2131099783;
    public static final int blue_400_A10 = 2131099784;
    /**
     * blue_600_v2 is a separate constant, 2131099786, one above blue_600. Because all values in
     * this class are strictly ascending, every _v2, _v3 or higher variant holds a distinct number
     * and is never an alias of its base.
     */
    public static final int blue_600 = 2131099785;
    public static final int blue_600_v2 = 2131099786;
    public static final int blue_700 = 2131099787;
    /**
     * A gap of 39 numbers precedes this entry: blue_700 is 2131099787 and customTabBackground is
     * 2131099827.
     */
    public static final int customTabBackground = 2131099827;
    public static final int customTabNavigatorBackground = 2131099828;
    public static final int customTabNavigatorButtons = 2131099829;
    public static final int customTabNavigatorLowerSeparator = 2131099830;
    public static final int customTabNavigatorUpperSeparator = 2131099831;
    public static final int cyan_700 = 2131099832;
    /**
     * The episode detail trio, 2131099879 to 2131099881, follows cyan_700 at 2131099832, skipping
     * 46 values.
     */
    public static final int episodeDetailPageDescription = 2131099879;
    public static final int episodeDetailPageInfo = 2131099880;
    public static final int episodeDetailPageTitle = 2131099881;
    /**
     * The full-size player block is twenty-two consecutive values, from 2131099887 to 2131099908.
     */
    public static final int fullSizePlayerAirPlayButton = 2131099887;
    public static final int fullSizePlayerBackground = 2131099888;
    public static final int fullSizePlayerButtons = 2131099889;
    public static final int fullSizePlayerElapsedRemainingTimeText = 2131099890;
    public static final int fullSizePlayerNavigationBarBackground = 2131099891;
    public static final int fullSizePlayerNavigationBarButton = 2131099892;
    public static final int fullSizePlayerPlaceholderIconBackground = 2131099893;
    public static final int fullSizePlayerProgressBarElapsedTime = 2131099894;
    public static final int fullSizePlayerProgressBarRemainingTime = 2131099895;
    public static final int fullSizePlayerProgressBarThumb = 2131099896;
    public static final int fullSizePlayerQueueDeleteAllButtonText = 2131099897;
    public static final int fullSizePlayerQueueEmptyText = 2131099898;
    /**
     * GradientBackgroundEnd, 2131099899, comes before Start, 2131099900, only because the names
     * are in string order, not because of any start-to-end sequence.
     */
    public static final int fullSizePlayerQueueGradientBackgroundEnd = 2131099899;
    public static final int fullSizePlayerQueueGradientBackgroundStart = 2131099900;
    public static final int fullSizePlayerQueueItemDeleteButtonBackground = 2131099901;
    public static final int fullSizePlayerQueueItemDeleteButtonText = 2131099902;
    public static final int fullSizePlayerQueueItemSubtitle = 2131099903;
    public static final int fullSizePlayerQueueItemTitle = 2131099904;
    public static final int fullSizePlayerQueueTitle = 2131099905;
    public static final int fullSizePlayerSpeedRateButton = 2131099906;
    public static final int fullSizePlayerSubtitle = 2131099907;
    public static final int fullSizePlayerTitle = 2131099908;
    /**
     * Order follows the string, not the shade number. gray_200 is 2131099910 and gray_50 comes
     * after it at 2131099911, because the character 2 sorts before 5. stone_200 and stone_50
     * further down follow the same rule.
     */
    public static final int gray_200 = 2131099910;
    public static final int gray_50 = 2131099911;
    public static final int gray_800 = 2131099912;
    public static final int gray_800_v2 = 2131099913;
    public static final int instructionsPageBackground = 2131099919;
    public static final int instructionsPageDescription = 2131099920;
    public static final int instructionsPageHeader = 2131099921;
    public static final int instructionsPageIndicatorNotSelected = 2131099922;
    public static final int instructionsPageIndicatorSelected = 2131099923;
    public static final int instructionsPageStartReadingButtonBorder = 2131099924;
    public static final int instructionsPageStartReadingButtonText = 2131099925;
    public static final int issueBackground = 2131099942;
    public static final int issueDownloadIcon = 2131099943;
    public static final int issueDownloadProgress = 2131099944;
    public static final int issueShadow = 2131099945;
    public static final int issueText = 2131099946;
    /**
     * The issue block ends at 2131099946 and miniPlayerBackgroundDefault is 2131100552, a jump of
     * 606 with no constant in this class between them.
     */
    public static final int miniPlayerBackgroundDefault = 2131100552;
    public static final int miniPlayerButtonsDefault = 2131100553;
    public static final int miniPlayerPlaceholderIconDefault = 2131100554;
    public static final int miniPlayerTextDefault = 2131100555;
    public static final int myContentPageBackground = 2131100618;
    public static final int myContentPageDownloadsEmptyWarningIcon = 2131100619;
    public static final int myContentPageDownloadsEmptyWarningText = 2131100620;
    public static final int myContentPageFavoritesEmptyWarningCircleBorder = 2131100621;
    public static final int myContentPageFavoritesEmptyWarningCircleInner = 2131100622;
    public static final int myContentPageFavoritesEmptyWarningText = 2131100623;
    public static final int myContentPageTabSelectedText = 2131100624;
    public static final int myContentPageTabSelectionIndicator = 2131100625;
    public static final int myContentPageTabUnselectedText = 2131100626;
    /**
     * The Default suffix on the navigation bar and mini player names is only part of each name. No
     * counterpart without Default is declared here.
     */
    public static final int navigationBarBackgroundDefault = 2131100627;
    public static final int navigationBarTextDefault = 2131100628;
    /**
     * The neutral series lists each shade followed by its _vN variants. neutral_500_v2_A75,
     * 2131100641, falls between neutral_500_v2 and neutral_500_v3 because it shares the
     * neutral_500_v2 prefix, and 2 sorts before 3.
     */
    public static final int neutral_100 = 2131100629;
    public static final int neutral_100_v2 = 2131100630;
    public static final int neutral_200 = 2131100631;
    public static final int neutral_200_v2 = 2131100632;
    public static final int neutral_200_v3 = 2131100633;
    public static final int neutral_400 = 2131100634;
    public static final int neutral_400_v2 = 2131100635;
    public static final int neutral_400_v3 = 2131100636;
    public static final int neutral_400_v4 = 2131100637;
    public static final int neutral_400_v5 = 2131100638;
    public static final int neutral_500 = 2131100639;
    public static final int neutral_500_v2 = 2131100640;
    public static final int neutral_500_v2_A75 = 2131100641;
    public static final int neutral_500_v3 = 2131100642;
    public static final int neutral_500_v4 = 2131100643;
    public static final int neutral_500_v5 = 2131100644;
    public static final int neutral_600 = 2131100645;
    public static final int neutral_600_v2 = 2131100646;
    public static final int neutral_600_v3 = 2131100647;
    public static final int neutral_700 = 2131100648;
    public static final int neutral_700_v2 = 2131100649;
    public static final int neutral_800 = 2131100650;
    public static final int neutral_800_A70 = 2131100651;
    /**
     * orange_100 and its three variants are the only orange entries, 2131100671 to 2131100674, and
     * the podcast names follow directly.
     */
    public static final int orange_100 = 2131100671;
    public static final int orange_100_v2 = 2131100672;
    public static final int orange_100_v3 = 2131100673;
    public static final int orange_100_v4 = 2131100674;
    public static final int podcastDetailPageDescription = 2131100675;
    public static final int podcastDetailPageEpisodeItemBackground = 2131100676;
    public static final int podcastDetailPageEpisodeItemDescription = 2131100677;
    public static final int podcastDetailPageEpisodeItemInfo = 2131100678;
    public static final int podcastDetailPageEpisodeItemTitle = 2131100679;
    public static final int podcastDetailPageEpisodeListHeader = 2131100680;
    public static final int podcastDetailPageInfo = 2131100681;
    public static final int podcastDetailPageLatestEpisodeButtonBackground = 2131100682;
    public static final int podcastDetailPageLatestEpisodeButtonText = 2131100683;
    public static final int podcastDetailPageTitle = 2131100684;
    public static final int podcastImageFirstLayer = 2131100685;
    public static final int podcastImageSecondLayer = 2131100686;
    public static final int podcastPremiumText = 2131100687;
    public static final int podcastPremiumTextBackground = 2131100688;
    public static final int podcastsOverviewPageBackground = 2131100689;
    public static final int podcastsOverviewPagePodcastItemDescription = 2131100690;
    public static final int podcastsOverviewPagePodcastItemInfo = 2131100691;
    public static final int podcastsOverviewPagePodcastItemTitle = 2131100692;
    /**
     * The CustomSettingsPage block has twelve entries, 2131100693 to 2131100704, and the MainPage
     * block has seven, 2131100705 to 2131100711. The main page has MoreOptionsButtonText and no
     * Confirm button or checkbox entries, so the two blocks cannot be paired by offset.
     */
    public static final int prenlyCMPCustomSettingsPageAllowAllButtonBackground = 2131100693;
    public static final int prenlyCMPCustomSettingsPageAllowAllButtonText = 2131100694;
    public static final int prenlyCMPCustomSettingsPageAllowOnlyNecessaryButtonBackground = 2131100695;
    public static final int prenlyCMPCustomSettingsPageAllowOnlyNecessaryButtonText = 2131100696;
    public static final int prenlyCMPCustomSettingsPageBackground = 2131100697;
    public static final int prenlyCMPCustomSettingsPageConfirmButtonBackground = 2131100698;
    public static final int prenlyCMPCustomSettingsPageConfirmButtonText = 2131100699;
    public static final int prenlyCMPCustomSettingsPageItemCheckboxChecked = 2131100700;
    public static final int prenlyCMPCustomSettingsPageItemCheckboxUnchecked = 2131100701;
    public static final int prenlyCMPCustomSettingsPageItemDescription = 2131100702;
    public static final int prenlyCMPCustomSettingsPageItemTitle = 2131100703;
    public static final int prenlyCMPCustomSettingsPageText = 2131100704;
    public static final int prenlyCMPMainPageAllowAllButtonBackground = 2131100705;
    public static final int prenlyCMPMainPageAllowAllButtonText = 2131100706;
    public static final int prenlyCMPMainPageAllowOnlyNecessaryButtonBackground = 2131100707;
    public static final int prenlyCMPMainPageAllowOnlyNecessaryButtonText = 2131100708;
    public static final int prenlyCMPMainPageBackground = 2131100709;
    public static final int prenlyCMPMainPageMoreOptionsButtonText = 2131100710;
    public static final int prenlyCMPMainPageText = 2131100711;
    public static final int purple_500 = 2131100725;
    public static final int purple_500_A10 = 2131100726;
    public static final int red_600 = 2131100728;
    public static final int red_700 = 2131100729;
    /**
     * Hit-box names come in Border and Interior pairs for Article, Email and URL, six consecutive
     * values from 2131100730 to 2131100735.
     */
    public static final int replicaHitBoxesArticleBorder = 2131100730;
    public static final int replicaHitBoxesArticleInterior = 2131100731;
    public static final int replicaHitBoxesEmailBorder = 2131100732;
    public static final int replicaHitBoxesEmailInterior = 2131100733;
    public static final int replicaHitBoxesURLBorder = 2131100734;
    public static final int replicaHitBoxesURLInterior = 2131100735;
    public static final int replicaInsertIssuesPageBackground = 2131100736;
    public static final int replicaInsertIssuesPageIssueTitle = 2131100737;
    public static final int replicaInsertIssuesPageSelectedIssueBorder = 2131100738;
    public static final int replicaInsertIssuesPageSelectedIssueTitleBackground = 2131100739;
    public static final int replicaInsertIssuesPageUnselectedIssueTitleBackground = 2131100740;
    public static final int replicaInterstitialPageActivityIndicator = 2131100741;
    public static final int replicaInterstitialPageBackground = 2131100742;
    public static final int replicaOverviewPageBackground = 2131100743;
    public static final int replicaOverviewPageItemBackground = 2131100744;
    public static final int replicaOverviewPageSectionNavigationButtonBackground = 2131100745;
    public static final int replicaOverviewPageSectionShowHideText = 2131100746;
    public static final int replicaOverviewPageSectionText = 2131100747;
    public static final int replicaOverviewPageSelectedSpreadBorder = 2131100748;
    public static final int replicaOverviewPageSelectedSpreadPageTextBackground = 2131100749;
    public static final int replicaOverviewPageSpreadNavigationButtonIcon = 2131100750;
    public static final int replicaOverviewPageSpreadPageText = 2131100751;
    public static final int replicaOverviewPageUnselectedSpreadPageTextBackground = 2131100752;
    public static final int replicaPageBackground = 2131100753;
    public static final int replicaPageButtonBackground = 2131100754;
    public static final int replicaPageButtonIcon = 2131100755;
    /**
     * After replicaPageButtonIcon at 2131100755, the values skip 23 numbers to 2131100779.
     */
    public static final int settingsAutomaticDeletionAutomaticDownloadsPageSectionFooter = 2131100779;
    public static final int settingsAutomaticDeletionPageSectionHeader = 2131100780;
    public static final int settingsPageBackground = 2131100781;
    public static final int settingsPageDeleteDownloadsMenuText = 2131100782;
    public static final int settingsPageLoginMenuText = 2131100783;
    public static final int settingsPageMenuSelectedValueText = 2131100784;
    public static final int settingsPageRestorePurchasesMenuText = 2131100785;
    public static final int settingsPageSendDiagnosticsMenuText = 2131100786;
    public static final int slate_500 = 2131100788;
    /**
     * Start page names carry the Default suffix, except startPageTopBarShadow at 2131100813, which
     * has none.
     */
    public static final int startPageAudioPlayableComponentItemButtonDefault = 2131100790;
    public static final int startPageAudioPlayableComponentItemTextDefault = 2131100791;
    public static final int startPageBackgroundDefault = 2131100792;
    public static final int startPageCarouselIssueBackgroundDefault = 2131100793;
    public static final int startPageCarouselIssueHeaderTextDefault = 2131100794;
    public static final int startPageCarouselIssueSubheaderTextDefault = 2131100795;
    public static final int startPageComponentDescriptionTextDefault = 2131100796;
    public static final int startPageComponentHeaderTextDefault = 2131100797;
    public static final int startPageComponentRightSideButtonTextDefault = 2131100798;
    public static final int startPageIssueHeaderButtonBackgroundDefault = 2131100799;
    public static final int startPageIssueHeaderButtonTextDefault = 2131100800;
    public static final int startPageIssueHeaderMetaDefault = 2131100801;
    public static final int startPageIssueHeaderSubtitleDefault = 2131100802;
    public static final int startPageIssueHeaderTextBackgroundDefault = 2131100803;
    public static final int startPageIssueHeaderTitleDefault = 2131100804;
    public static final int startPageSingleIssueBackgroundDefault = 2131100805;
    public static final int startPageSingleIssueReadButtonDefault = 2131100806;
    public static final int startPageSingleIssueTextDefault = 2131100807;
    public static final int startPageTextComponentBackgroundDefault = 2131100808;
    public static final int startPageTextComponentBodyDefault = 2131100809;
    public static final int startPageTextComponentHeaderDefault = 2131100810;
    public static final int startPageTextComponentSeparatorDefault = 2131100811;
    public static final int startPageTopBarBackgroundDefault = 2131100812;
    public static final int startPageTopBarShadow = 2131100813;
    public static final int stone_100 = 2131100814;
    public static final int stone_200 = 2131100815;
    public static final int stone_50 = 2131100816;
    public static final int stone_500 = 2131100817;
    public static final int stone_500_v2 = 2131100818;
    public static final int stone_500_v3 = 2131100819;
    public static final int stone_500_v4 = 2131100820;
    /**
     * tabbar is written in lower case after tab, so these three sort after stone_500_v4 and before
     * titleDetailPage, at 2131100827 to 2131100829. They are distinct from customTabBackground,
     * whose value 2131099827 shares the trailing digits.
     */
    public static final int tabbarBackgroundDefault = 2131100827;
    public static final int tabbarNonselectedItemTextDefault = 2131100828;
    public static final int tabbarSelectedItemTextDefault = 2131100829;
    public static final int titleDetailPageBackground = 2131100833;
    public static final int titleDetailPageDescription = 2131100834;
    public static final int titleDetailPageIssueCount = 2131100835;
    public static final int titleDetailPageTitle = 2131100836;
    public static final int titleSelectionPageBackground = 2131100837;
    public static final int titleSelectionPageItemCheckmark = 2131100838;
    public static final int titlesOverviewPageBackground = 2131100839;
    public static final int welcomePageBackground = 2131100846;
    public static final int welcomePageBody = 2131100847;
    public static final int welcomePageGetStartedButtonBorder = 2131100848;
    public static final int welcomePageGetStartedButtonText = 2131100849;
    public static final int welcomePageHeader = 2131100850;
    /**
     * white, 2131100851, sits just before yellow_900 and far from black, again because order
     * follows the name.
     */
    public static final int white = 2131100851;
    public static final int yellow_900 = 2131100852;
    public static final int yellow_900_v2 = 2131100853;
    public static final int zinc_100 = 2131100854;
    public static final int zinc_100_v2 = 2131100855;
    public static final int zinc_100_v3 = 2131100856;
    public static final int zinc_300 = 2131100857;
    public static final int zinc_300_v2 = 2131100858;
    public static final int zinc_300_v3 = 2131100859;
    public static final int zinc_500 = 2131100860;
    public static final int zinc_500_v2 = 2131100861;
    public static final int zinc_600 = 2131100862;
    public static final int zinc_600_v2 = 2131100863;
    public static final int zinc_800 = 2131100864;
    /**
     * zinc_900, 2131100865, is the largest value here. A new entry placed after it in string order
     * would need a higher number to keep the ascending layout.
     */
    public static final int zinc_900 = 2131100865;
}
