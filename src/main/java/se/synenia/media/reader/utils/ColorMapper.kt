/*
 * Turns optional color strings from start-page, section and latest-issue models into Android color
 * ints, one extension per model field. Each function hands the field to ColorUtils.parseColor with
 * a fallback color. The fallback is either a fixed Color constant, such as transparent, black or
 * white, or a themed value that ContextColors.resolveColor looks up with the given Context. So the
 * functions that take a Context can only be called where one is available. No function keeps
 * state, and the functions can be called in any order.
 */
package se.synenia.media.reader.utils

import android.content.Context
import android.graphics.Color
import se.synenia.prenly.domain.model.LatestIssueParams
import se.synenia.prenly.domain.model.Section
import se.synenia.prenly.domain.model.SectionMeta
import se.synenia.prenly.domain.model.StartPageColorParams
import se.synenia.prenly.domain.model.StartPageData
import se.synenia.prenly.domain.model.StartPageTitle
import se.synenia.prenly.domain.model.startpage.ArticlesParams
import se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams
import se.synenia.prenly.domain.model.startpage.PodcastStartPageComponentParams
import se.synenia.prenly.domain.model.startpage.SingleIssueStartPageComponentParams
import se.synenia.prenly.domain.model.startpage.StartPageTopBar
import se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams
import unnamed.ColorRes
import unnamed.ContextColors

/**
 * The background of the carousel component as a whole. It defaults to fully transparent, unlike
 * the cell background below, whose default comes from the theme.
 */
fun CarouselStartPageComponentParams.getParsedBackgroundColor(): Int {
	return ColorUtils.parseColor(this.backgroundColor, Color.TRANSPARENT)
}

/**
 * The themed default is resolved on every call, even when backgroundColorCell holds a value.
 */
fun CarouselStartPageComponentParams.getParsedBackgroundColorCell(context: Context): Int {
	return ColorUtils.parseColor(this.backgroundColorCell, ContextColors.resolveColor(context, ColorRes.startPageCarouselIssueBackgroundDefault))
}

/**
 * Checks the cell background through isTransparent, not the component's backgroundColor.
 */
fun CarouselStartPageComponentParams.isCellBackgroundTransparent(): Boolean {
	return this.isTransparent()
}

/**
 * The fallback here is Color.TRANSPARENT, not the themed default that getParsedBackgroundColorCell
 * uses. A carousel with no cell color therefore reports transparent cells even though its cells
 * would be drawn in the theme color. A parsed value of 0x80FF0000 has alpha 128 and gives false.
 * Only alpha exactly 0 gives true, whatever the RGB bits are.
 */
fun CarouselStartPageComponentParams.isTransparent(): Boolean {
	val color = ColorUtils.parseColor(this.backgroundColorCell, Color.TRANSPARENT)
	return Color.alpha(color) == 0
}

fun SingleIssueStartPageComponentParams.getParsedBackgroundColor(): Int {
	return ColorUtils.parseColor(this.backgroundColor, Color.TRANSPARENT)
}

fun SingleIssueStartPageComponentParams.getParsedButtonColor(): Int {
	return ColorUtils.parseColor(this.buttonColor, Color.BLACK)
}

fun TextStartPageComponentParams.getParsedSeparatorColor(): Int {
	return ColorUtils.parseColor(this.separatorColor, Color.BLACK)
}

fun LatestIssueParams.parsedBackgroundColor(): Int {
	return ColorUtils.parseColor(this.backgroundColor, Color.TRANSPARENT)
}

fun SingleIssueStartPageComponentParams.getParsedTextColorBody(): Int {
	return ColorUtils.parseColor(this.textColorBody, Color.BLACK)
}

fun TextStartPageComponentParams.getParsedBackgroundColor(): Int {
	return ColorUtils.parseColor(this.backgroundColor, Color.TRANSPARENT)
}

/**
 * A specific header color wins. When textColorCellHeader is null, the shared textColorCell string
 * is parsed instead. Only when that is null too, or fails to parse, does the themed header default
 * apply. The ?: operator reacts only to null, so a non-null but unusable header string does not
 * fall through to textColorCell.
 */
fun CarouselStartPageComponentParams.getParsedTextColorCellHeader(context: Context): Int {
	return ColorUtils.parseColor(
		this.textColorCellHeader ?: this.textColorCell,
		ContextColors.resolveColor(context, ColorRes.startPageCarouselIssueHeaderTextDefault),
	)
}

/**
 * Uses the same fallback chain as the header color, with textColorCellSubheader first, then
 * textColorCell, then the themed subheader default.
 */
fun CarouselStartPageComponentParams.getParsedTextColorCellSubheader(context: Context): Int {
	return ColorUtils.parseColor(
		this.textColorCellSubheader ?: this.textColorCell,
		ContextColors.resolveColor(context, ColorRes.startPageCarouselIssueSubheaderTextDefault),
	)
}

fun CarouselStartPageComponentParams.getParsedTextColorDescription(context: Context): Int {
	return ColorUtils.parseColor(
		this.textColorDescription,
		ContextColors.resolveColor(context, ColorRes.startPageComponentDescriptionTextDefault),
	)
}

fun CarouselStartPageComponentParams.getParsedTextColorHeader(context: Context): Int {
	return ColorUtils.parseColor(this.textColorHeader, ContextColors.resolveColor(context, ColorRes.startPageComponentHeaderTextDefault))
}

fun SingleIssueStartPageComponentParams.getParsedTextColorSubheader(): Int {
	return ColorUtils.parseColor(this.textColorSubheader, Color.BLACK)
}

fun SingleIssueStartPageComponentParams.getParsedTextColorHeader(): Int {
	return ColorUtils.parseColor(this.textColorHeader, Color.BLACK)
}

fun TextStartPageComponentParams.getParsedTextColorBody(): Int {
	return ColorUtils.parseColor(this.textColorBody, Color.BLACK)
}

fun TextStartPageComponentParams.getParsedTextColorHeader(): Int {
	return ColorUtils.parseColor(this.textColorHeader, Color.BLACK)
}

/**
 * Falls back at two levels. A null meta goes straight to DEFAULT_PRIMARY_COLOR. A meta whose
 * primaryColor cannot be used also ends at that default, because parsePrimaryColor passes it as
 * the fallback. Either way the caller always gets a usable Int.
 */
val Section.primaryColor: Int get() = this.meta?.parsePrimaryColor() ?: SectionMeta.DEFAULT_PRIMARY_COLOR

/**
 * Follows the same two-level fallback as primaryColor, using DEFAULT_SECONDARY_COLOR.
 */
val Section.secondaryColor: Int get() = this.meta?.parseSecondaryColor() ?: SectionMeta.DEFAULT_SECONDARY_COLOR

fun SectionMeta.parsePrimaryColor(): Int {
	return ColorUtils.parseColor(this.primaryColor, SectionMeta.DEFAULT_PRIMARY_COLOR)
}

fun SectionMeta.parseSecondaryColor(): Int {
	return ColorUtils.parseColor(this.secondaryColor, SectionMeta.DEFAULT_SECONDARY_COLOR)
}

/**
 * All three StartPageColorParams colors default to opaque black, including the background.
 */
fun StartPageColorParams.parsedBackgroundColor(): Int {
	return ColorUtils.parseColor(this.backgroundColor, Color.BLACK)
}

fun StartPageColorParams.parsedPrimaryColor(): Int {
	return ColorUtils.parseColor(this.primaryColor, Color.BLACK)
}

fun StartPageColorParams.parsedSecondaryColor(): Int {
	return ColorUtils.parseColor(this.secondaryColor, Color.BLACK)
}

fun LatestIssueParams.parsedButtonBackgroundColor(): Int {
	// Color.argb(0, 255, 255, 255) is 0x00FFFFFF, invisible white. It is invisible like
	// Color.TRANSPARENT (0x00000000), but the two ints differ, so an == comparison against
	// Color.TRANSPARENT is false. Blending toward it also keeps white RGB values rather than black
	// ones.
	return ColorUtils.parseColor(this.buttonBackroundColor, Color.argb(0, 255, 255, 255))
}

fun LatestIssueParams.parsedButtonTextColor(): Int {
	// The text color also falls back to invisible white, so a missing buttonTextColor leaves the
	// button text unseen.
	return ColorUtils.parseColor(this.buttonTextColor, Color.argb(0, 255, 255, 255))
}

fun LatestIssueParams.parsedDescriptionBackgroundColor(): Int {
	return ColorUtils.parseColor(this.descriptionBackgroundColor, Color.argb(0, 255, 255, 255))
}

fun LatestIssueParams.parsedPrimaryTextColor(): Int {
	// Primary and secondary text follow the same rule, so a LatestIssueParams without these fields
	// draws no visible text.
	return ColorUtils.parseColor(this.primaryTextColor, Color.argb(0, 255, 255, 255))
}

fun LatestIssueParams.parsedSecondaryTextColor(): Int {
	return ColorUtils.parseColor(this.secondaryTextColor, Color.argb(0, 255, 255, 255))
}

/**
 * Podcast card surfaces default to white, and the image backdrop defaults to black. Text and icon
 * colors that take a Context default to themed values instead.
 */
fun PodcastStartPageComponentParams.parsedBackgroundColor(): Int {
	return ColorUtils.parseColor(this.backgroundColor, Color.WHITE)
}

/**
 * Description, header and label text all share one themed default. Only the explicit fields tell
 * these three apart.
 */
fun PodcastStartPageComponentParams.parsedDescriptionTextColor(context: Context): Int {
	return ColorUtils.parseColor(this.descriptionTextColor, ContextColors.resolveColor(context, ColorRes.startPageAudioPlayableComponentItemTextDefault))
}

/**
 * Episode names use fixed black rather than the themed item-text default that the other text
 * colors here use.
 */
fun PodcastStartPageComponentParams.parsedEpisodeNameTextColor(): Int {
	return ColorUtils.parseColor(this.episodeNameTextColor, Color.BLACK)
}

fun PodcastStartPageComponentParams.parsedHeaderTextColor(context: Context): Int {
	return ColorUtils.parseColor(this.headerTextColor, ContextColors.resolveColor(context, ColorRes.startPageAudioPlayableComponentItemTextDefault))
}

fun PodcastStartPageComponentParams.parsedPlayIconColor(context: Context): Int {
	return ColorUtils.parseColor(this.playIconColor, ContextColors.resolveColor(context, ColorRes.startPageAudioPlayableComponentItemButtonDefault))
}

fun PodcastStartPageComponentParams.parsedPodcastEpisodeBackgroundColor(): Int {
	return ColorUtils.parseColor(this.podcastEpisodeBackgroundColor, Color.WHITE)
}

fun PodcastStartPageComponentParams.parsedPodcastImageBackgroundColor(): Int {
	return ColorUtils.parseColor(this.podcastImageBackgroundColor, Color.BLACK)
}

/**
 * The link to more podcasts uses the same themed right-side button default as the articles
 * play-all button.
 */
fun PodcastStartPageComponentParams.parsedPodcastsLinkTextColor(context: Context): Int {
	return ColorUtils.parseColor(this.podcastsLinkTextColor, ContextColors.resolveColor(context, ColorRes.startPageComponentRightSideButtonTextDefault))
}

fun PodcastStartPageComponentParams.parsedQueueIconColor(context: Context): Int {
	return ColorUtils.parseColor(this.queueIconColor, ContextColors.resolveColor(context, ColorRes.startPageAudioPlayableComponentItemButtonDefault))
}

fun PodcastStartPageComponentParams.parsedTextLabelColor(context: Context): Int {
	return ColorUtils.parseColor(this.textLabelColor, ContextColors.resolveColor(context, ColorRes.startPageAudioPlayableComponentItemTextDefault))
}

// A white default falls back to transparent for the top bar background
fun StartPageTopBar.parsedBackgroundColor(defaultColor: Int): Int {
	// The test is exact equality with 0xFFFFFFFF. Passing Color.WHITE gives Color.TRANSPARENT,
	// while an off-white default such as 0xFFFEFEFE is used unchanged.
	return ColorUtils.parseColor(this.backgroundColor, if (defaultColor == Color.WHITE) Color.TRANSPARENT else defaultColor)
}

// A white default falls back to black for the top bar text
fun StartPageTopBar.parsedTextColor(defaultColor: Int): Int {
	// With Color.WHITE as the default, a missing textColor becomes black. With Color.RED it stays
	// red.
	return ColorUtils.parseColor(this.textColor, if (defaultColor == Color.WHITE) Color.BLACK else defaultColor)
}

/**
 * The page background has no fixed-constant fallback; it always comes from the theme through the
 * given Context.
 */
fun StartPageData.parsedBackgroundColor(context: Context): Int {
	return ColorUtils.parseColor(this.backgroundColor, ContextColors.resolveColor(context, ColorRes.startPageBackgroundDefault))
}

/**
 * A StartPageTitle with no background color gets opaque black.
 */
fun StartPageTitle.parsedBackgroundColor(): Int {
	return ColorUtils.parseColor(this.backgroundColor, Color.BLACK)
}

/**
 * ArticlesParams follows the podcast pattern: white card and component backgrounds, a black image
 * backdrop, and themed defaults for text and icons.
 */
fun ArticlesParams.parsedArticleBackgroundColor(): Int {
	return ColorUtils.parseColor(this.articleBackgroundColor, Color.WHITE)
}

fun ArticlesParams.parsedArticleExcerptTextColor(context: Context): Int {
	return ColorUtils.parseColor(this.articleExcerptTextColor, ContextColors.resolveColor(context, ColorRes.startPageAudioPlayableComponentItemTextDefault))
}

fun ArticlesParams.parsedArticleHeadingTextColor(context: Context): Int {
	return ColorUtils.parseColor(this.articleHeadingTextColor, ContextColors.resolveColor(context, ColorRes.startPageAudioPlayableComponentItemTextDefault))
}

fun ArticlesParams.parsedArticleImageBackgroundColor(): Int {
	return ColorUtils.parseColor(this.articleImageBackgroundColor, Color.BLACK)
}

fun ArticlesParams.parsedArticleLabelTextColor(context: Context): Int {
	return ColorUtils.parseColor(this.articleLabelTextColor, ContextColors.resolveColor(context, ColorRes.startPageAudioPlayableComponentItemTextDefault))
}

fun ArticlesParams.parsedBackgroundColor(): Int {
	return ColorUtils.parseColor(this.backgroundColor, Color.WHITE)
}

fun ArticlesParams.parsedDescriptionTextColor(context: Context): Int {
	return ColorUtils.parseColor(this.descriptionTextColor, ContextColors.resolveColor(context, ColorRes.startPageAudioPlayableComponentItemTextDefault))
}

fun ArticlesParams.parsedHeaderTextColor(context: Context): Int {
	return ColorUtils.parseColor(this.headerTextColor, ContextColors.resolveColor(context, ColorRes.startPageAudioPlayableComponentItemTextDefault))
}

/**
 * The play-all button text uses the themed right-side button default, and the play and queue icons
 * share the themed item-button default.
 */
fun ArticlesParams.parsedPlayAllButtonTextColor(context: Context): Int {
	return ColorUtils.parseColor(this.playAllButtonTextColor, ContextColors.resolveColor(context, ColorRes.startPageComponentRightSideButtonTextDefault))
}

fun ArticlesParams.parsedPlayIconColor(context: Context): Int {
	return ColorUtils.parseColor(this.playIconColor, ContextColors.resolveColor(context, ColorRes.startPageAudioPlayableComponentItemButtonDefault))
}

fun ArticlesParams.parsedQueueIconColor(context: Context): Int {
	return ColorUtils.parseColor(this.queueIconColor, ContextColors.resolveColor(context, ColorRes.startPageAudioPlayableComponentItemButtonDefault))
}
