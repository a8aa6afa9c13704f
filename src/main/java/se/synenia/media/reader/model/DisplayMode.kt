/*
 * Binds each reader display mode to its button ID, a name string and a set of color resource IDs,
 * one per themed UI element. Settings code can turn a tapped button or a stored index back into a
 * mode through the companion lookups, and views then ask the chosen mode for a resolved color by
 * ColorType. The constructor fields hold resource IDs, not color values, so nothing is resolved
 * until getColor is called with a Context.
 */
package se.synenia.media.reader.model

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import se.synenia.media.reader.R

@Suppress("unused")
enum class DisplayMode(val index: Int, val buttonId: Int, val nameRef: Int,
                       val backgroundColor: Int, val foregroundColor: Int, val barBackgroundColor: Int,
                       val dialogBackgroundColor: Int, val accentColor: Int, val accentComplementaryColor: Int,
                       val articleListItemSectionTextColor: Int, val articleListItemSelectionIndicatorColor: Int,
                       val articleAudioDefaultColor: Int, val articleAudioActiveColor: Int,
                       val ttsSpeedPopupBackground: Int, val ttsSpeedPopupTextColor: Int,
                       val ttsSpeedPopupDividerColor: Int,
                       val factBoxColor: Int) {

    /**
     * The entries are given index values 0, 1 and 2 in declaration order, so each index equals the
     * entry's ordinal, but the lookups match on the index field.
     */
    NORMAL(0, R.id.display_mode_white_button, se.synenia.media.reader.base.R.string.reader_light,
        R.color.normal_theme_background_color, R.color.normal_theme_foreground_color,
        R.color.normal_theme_bar_background_color, R.color.normal_theme_dialog_background_color,
        R.color.normal_theme_accent_color, R.color.normal_theme_accent_complementary_color,
        R.color.normal_theme_article_item_section_text_color, R.color.normal_theme_article_item_selection_indicator_color,
        R.color.normal_theme_article_audio_default_color, R.color.normal_theme_article_audio_active_color,
        R.color.normal_theme_tts_speed_popup_background, R.color.normal_theme_tts_speed_popup_text_color,
        R.color.normal_theme_tts_speed_popup_divider_color,
        R.color.normal_theme_fact_box_color
    ),

    INVERTED(1, R.id.display_mode_inverted_button, se.synenia.media.reader.base.R.string.reader_dark,
        R.color.inverted_theme_background_color, R.color.inverted_theme_foreground_color,
        R.color.inverted_theme_bar_background_color, R.color.inverted_theme_dialog_background_color,
        R.color.inverted_theme_accent_color, R.color.inverted_theme_accent_complementary_color,
        R.color.inverted_theme_article_item_section_text_color, R.color.inverted_theme_article_item_selection_indicator_color,
        R.color.inverted_theme_article_audio_default_color, R.color.inverted_theme_article_audio_active_color,
        R.color.inverted_theme_tts_speed_popup_background, R.color.inverted_theme_tts_speed_popup_text_color,
        R.color.inverted_theme_tts_speed_popup_divider_color,
        R.color.inverted_theme_fact_box_color
    ),

    SEPIA(2, R.id.display_mode_sepia_button, se.synenia.media.reader.base.R.string.reader_sepia,
        R.color.sepia_theme_background_color, R.color.sepia_theme_foreground_color,
        R.color.sepia_theme_bar_background_color, R.color.sepia_theme_dialog_background_color,
        R.color.sepia_theme_accent_color, R.color.sepia_theme_accent_complementary_color,
        R.color.sepia_theme_article_item_section_text_color, R.color.sepia_theme_article_item_selection_indicator_color,
        R.color.sepia_theme_article_audio_default_color, R.color.sepia_theme_article_audio_active_color,
        R.color.sepia_theme_tts_speed_popup_background, R.color.sepia_theme_tts_speed_popup_text_color,
        R.color.sepia_theme_tts_speed_popup_divider_color,
        R.color.sepia_theme_fact_box_color
    );

    /**
     * Both lookups scan the entries in declaration order and return the first match, or null when
     * no entry carries the given value, so callers must handle null for an unknown ID.
     */
    companion object {
        @JvmStatic
        fun fromButtonId(buttonId: Int): DisplayMode? {
            return DisplayMode.entries.find { colorMode -> colorMode.buttonId == buttonId }
        }

        @JvmStatic
        fun fromIndex(index: Int): DisplayMode? {
            // An index outside 0 to 2 yields null rather than a default mode.
            return DisplayMode.entries.find{ displayMode -> displayMode.index == index }
        }
    }

    /**
     * Names the color slots getColor can resolve. The three tts speed popup fields have no entry
     * here, so they are read only through their raw resource ID properties.
     */
    enum class ColorType {
        backgroundColor,
        foregroundColor,
        barBackgroundColor,
        dialogBackgroundColor,
        accentColor,
        accentComplementaryColor,
        articleListItemSectionTextColor,
        articleListItemSelectionIndicatorColor,
        articleAudioDefaultColor,
        articleAudioActiveColor,
        factBoxColor
    }

    /**
     * Maps the requested slot to this mode's resource ID, then resolves it with the context's
     * resources and theme, so a theme-dependent color resource follows the given context. For
     * example, INVERTED with backgroundColor resolves R.color.inverted_theme_background_color.
     */
    fun getColor(colorType: ColorType, context: Context): Int {
        // The when covers every ColorType with no else branch, so adding a ColorType entry fails
        // to compile until a branch is added here.
        val colorResourceId: Int = when (colorType) {
            ColorType.backgroundColor -> backgroundColor
            ColorType.foregroundColor -> foregroundColor
            ColorType.barBackgroundColor -> barBackgroundColor
            ColorType.dialogBackgroundColor -> dialogBackgroundColor
            ColorType.accentColor -> accentColor
            ColorType.accentComplementaryColor -> accentComplementaryColor
            ColorType.articleListItemSectionTextColor -> articleListItemSectionTextColor
            ColorType.articleListItemSelectionIndicatorColor -> articleListItemSelectionIndicatorColor
            ColorType.articleAudioDefaultColor -> articleAudioDefaultColor
            ColorType.articleAudioActiveColor -> articleAudioActiveColor
            ColorType.factBoxColor -> factBoxColor
        }

        return ResourcesCompat.getColor(context.resources, colorResourceId, context.theme)
    }

}
