/*
 * A dialog fragment that edits the reader's text size, line spacing, line width, font, display
 * mode and text-to-speech switch, and stores them in the default SharedPreferences. onCreateView
 * inflates the layout, gets the preferences and places the window. setUpView then wires every
 * control, fills the indicators, builds the font buttons and paints everything in the stored
 * mode's colours. Each control handler reads the current stored value, moves it one step, and
 * writes it through a setter that clamps it and refreshes its indicator. postChangedEvent then
 * dispatches sendTextSettingsChanged, which rebuilds a ReaderSettingsValues snapshot with the
 * static getValues and posts it on the EventBus. onResume follows the current TTS voice to update
 * the voice button.
 */
package se.synenia.media.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.color.MaterialColors;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;

import java.util.Arrays;
import java.util.List;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.base.generic.extension.HtmlKt;
import se.synenia.media.reader.base.ui.font.PrenlyFont;
import se.synenia.media.reader.config.AppVariantConfigProvider;
import se.synenia.media.reader.event.ReaderTextSettingsChangedEvent;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.screens.voiceselect.VoiceSelectActivity;
import se.synenia.media.reader.talkbackmanager.TalkbackManagerKt;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ArticleFonts;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.tts.TtsService;
import se.synenia.tts.Voice;

import unnamed.ActiveVoice;
import unnamed.SupportLogger;
import unnamed.TtsManager;

/**
 * The fields dialogView, prefs and ttsButton are only set in onCreateView and setUpView. The
 * setters and update methods dereference them, so those methods can only run once the view has
 * been created.
 */
public class ReaderSettingsDialog extends DialogFragment {

    /**
     * Chooses which of the two settings containers updateTabView shows; TEXT is also the switch's
     * default branch.
     */
    public enum READER_SETTINGS_TAB {
        TEXT, THEME
    }

    public static final String TAG = ReaderSettingsDialog.class.getSimpleName();
    /**
     * Text size multipliers in ascending order. The binary search in getClosestTextSizeFactorIndex
     * depends on this order. The step handlers move exactly one entry at a time, so a factor
     * written by this dialog is always one of these values.
     */
    private static final float[] textSizesFactor = new float[]{0.36f, 0.41f, 0.45f, 0.50f, 0.54f, 0.64f, 0.73f, 0.82f, 0.91f, 1.00f, 1.09f, 1.27f, 1.45f, 1.64f, 1.82f, 2.09f, 2.36f, 2.64f, 2.91f, 3.27f, 3.64f, 4.09f, 4.54f, 5.00f, 5.45f, 6.36f, 7.27f, 8.18f, 9.09f};
    /**
     * Index 9 holds 1.00f, which is the factor used before the user has chosen a size.
     */
    private static final int TEXT_SIZE_FACTOR_DEFAULT_INDEX = 9;
    /**
     * Line spacing is kept within [1.0, 3.0] by setLineSpacing and moves in steps of 0.1. Repeated
     * float additions can drift slightly, for example to 1.2000000476. The indicator rounds to
     * tenths, so the drift never shows.
     */
    private static final float LINESPACING_DEFAULT = 1.0f;
    private static final float LINESPACING_MIN = 1.0f;
    private static final float LINESPACING_MAX = 3.0f;
    private static final float LINESPACING_STEP = 0.1f;
    /**
     * The keys below are shared by the static getters, which take any Context, and the instance
     * setters, which use prefs. Both read the same default SharedPreferences, so each key must
     * stay identical for both.
     */
    private static final String SETTING_DISPLAY_MODE_INDEX = "display_mode_index";
    private static final String SETTING_TEXT_SIZE_FACTOR = "text_size_factor";
    private static final String SETTING_LINE_WIDTH = "line_width";
    private static final String SETTING_LINE_SPACING = "line_spacing";
    private static final String SETTING_TTSENABLED = "tts_enabled";
    private static final String SETTING_FONT = "font";
    @Deprecated
    private static final String SETTING_TEXT_SIZE = "text_size";
    /**
     * An AutoDispose scope tied to this fragment's lifecycle. A subscription made in onResume is
     * disposed at the matching onPause.
     */
    protected AndroidLifecycleScopeProvider scope = AndroidLifecycleScopeProvider.from(this);
    private View dialogView;
    private SharedPreferences prefs;
    /**
     * The voice button. It is assigned in setUpView and later reconfigured by updateCurrentVoice
     * on each voice emission.
     */
    private Button ttsButton;

    /**
     * Scales only the alpha channel and keeps red, green and blue. For example, an opaque colour
     * with factor 0.85 gets alpha round(255 * 0.85) = round(216.75) = 217.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Gives a focus shade that contrasts with the bar colour. A dark colour (luma below 128) is
     * lightened by 0x14 per channel, capped at 255. A light colour is darkened by 0x14, floored at
     * 0. Alpha is kept. For example, 0xFF202020 has luma 32 and becomes 0xFF343434, while white
     * has luma 255 and becomes 0xFFEBEBEB.
     */
    private int createFocusColor(int barColor) {
        // Calculate relative luminance of the color value
        int alpha = Color.alpha(barColor);
        int red = Color.red(barColor);
        int green = Color.green(barColor);
        int blue = Color.blue(barColor);
        // The weights sum to 1, so luma stays in 0–255 and 128 splits the range roughly in half.
        double luma = 0.299 * red + 0.587 * green + 0.114 * blue;
        // Based on its brightness either darken or lighten the input color value.
        int aHoverColor;
        int rHoverColor;
        int gHoverColor;
        int bHoverColor;
        if (luma < 128) {
            aHoverColor = alpha;
            rHoverColor = Math.min(red + 0x14, 0xFF);
            gHoverColor = Math.min(green + 0x14, 0xFF);
            bHoverColor = Math.min(blue + 0x14, 0xFF);
        } else {
            aHoverColor = alpha;
            rHoverColor = Math.max(red - 0x14, 0x00);
            gHoverColor = Math.max(green - 0x14, 0x00);
            bHoverColor = Math.max(blue - 0x14, 0x00);
        }
        return Color.argb(aHoverColor, rHoverColor, gHoverColor, bHoverColor);
    }

    /**
     * Depth-first walk that calls the callback for every TextView in the tree, including Button,
     * MaterialButton and SwitchCompat, which are all TextView subclasses. It only descends into
     * ViewGroups. Views added after the walk are not visited.
     */
    private void forAllTextViews(ViewGroup viewGroup, OnTextView textViewCallback) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof TextView) {
                textViewCallback.onTextView((TextView) childView);
            } else if (childView instanceof ViewGroup) {
                forAllTextViews((ViewGroup) childView, textViewCallback);
            }
        }
    }

    // helpers
    // ------------------------------------------------------------------------
    private static int getClosestTextSizeFactorIndex(float value) {
        // Binary search over textSizesFactor. It returns at once on an exact match; otherwise it
        // narrows [min, max] to two adjacent entries and returns the nearer one. Trace for 0.95:
        // the search compares 1.64, 0.82, 1.09, 0.91 and 1.00, ending with min=8 and max=9. The
        // distances are 0.04 and 0.05, so it returns 8 (0.91). A value below 0.36 gives 0, and one
        // above 9.09 gives 28.
        int min = 0;
        int max = ReaderSettingsDialog.textSizesFactor.length - 1;

        int index = (max - min) / 2 + min;
        float avg = ReaderSettingsDialog.textSizesFactor[index];
        // The loop stops when min and max are neighbours. The two end entries are never compared
        // inside the loop, which is why the nearest-end check below is needed, for example for an
        // exact 0.36.
        while (min < max - 1) {
            if (value < avg) {
                max = index;
            } else if (value > avg) {
                min = index;
            } else {
                return index;
            }

            index = (max - min) / 2 + min;
            avg = ReaderSettingsDialog.textSizesFactor[index];
        }

        float minInterval = Math.abs(value - ReaderSettingsDialog.textSizesFactor[min]);
        float maxInterval = Math.abs(value - ReaderSettingsDialog.textSizesFactor[max]);
        // On an equal distance the larger factor, max, is chosen.
        if (minInterval < maxInterval) {
            return min;
        } else {
            return max;
        }
    }

    /**
     * DisplayMode.fromIndex can return null for a stored index it does not know, and that case
     * falls back to NORMAL.
     */
    public static DisplayMode getDisplayMode(Context context) {
        int index = getDisplayModeIndex(context);
        DisplayMode mode = DisplayMode.fromIndex(index);
        return mode != null ? mode : DisplayMode.NORMAL;
    }

    /**
     * Gives NORMAL's index when the preference has never been written.
     */
    private static int getDisplayModeIndex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(SETTING_DISPLAY_MODE_INDEX, DisplayMode.NORMAL.getIndex());
    }

    /**
     * The returned TypedArray must be recycled by the caller; setUpFontButtons does this after its
     * loop.
     */
    private TypedArray getFontFamilyIds() {
        return getContext().getResources().obtainTypedArray(R.array.font_article_ids);
    }

    /**
     * Parallel to font_article_ids. setUpFontButtons reads both arrays at the same position, so
     * the two resources must list fonts in the same order.
     */
    private List<String> getFontFamilyNames() {
        return Arrays.asList(getContext().getResources().getStringArray(R.array.font_article_display_names));
    }

    private static float getLineSpacing(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(SETTING_LINE_SPACING, LINESPACING_DEFAULT);
    }

    private static int getLineWidth(Context context) {
        // Line width is stored as an integer percent with a default of 80; getValues divides it by
        // 100, so 80 becomes 0.8f.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(SETTING_LINE_WIDTH, 80);
    }

    private static float getTextSizeFactor(Context context) {
        // The default is textSizesFactor[9], which is 1.00f.
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(SETTING_TEXT_SIZE_FACTOR, textSizesFactor[TEXT_SIZE_FACTOR_DEFAULT_INDEX]);
    }

    /**
     * Builds a fresh snapshot from the preferences each time, plus the typeface currently held by
     * ArticleFonts. It is static, so code outside the dialog can read the same values with only a
     * Context. Line width is converted from percent to a fraction, for example 75 to 0.75f.
     */
    public static ReaderSettingsValues getValues(Context context) {
        DisplayMode currentDisplayMode = getDisplayMode(context);

        return new ReaderSettingsValues(
                getTextSizeFactor(context),
                getLineSpacing(context),
                getLineWidth(context) / 100f,
                currentDisplayMode,
                isTtsEnabled(context),
                ArticleFonts.getCurrentTypeface()
        );
    }

    /**
     * Until the switch has been toggled, the value comes from the app variant's
     * isTtsEnabledByDefault setting.
     */
    private static boolean isTtsEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SETTING_TTSENABLED, AppVariantConfigProvider.INSTANCE.getConfig().isTtsEnabledByDefault());
    }

    /**
     * The target that handleTtsSwitch dispatches; it hands on to postChangedEvent, which
     * dispatches once more.
     */
    private void runDeferredSettingsChanged() {
        postChangedEvent();
    }

    /**
     * Unwraps the voice from a stream item. The voice may be null, and updateCurrentVoice handles
     * that case.
     */
    private void applyVoiceResult(ActiveVoice result) {
        Voice voice = result.voice;

        updateCurrentVoice(voice);
    }

    /**
     * Reads the preferences when it runs, not when it was dispatched. The event therefore carries
     * whatever the setters and the font preference hold at that moment.
     */
    private void sendTextSettingsChanged() {
        ReaderSettingsValues readerSettingsValues = getValues(getContext());
        EventBus.getDefault().post(new ReaderTextSettingsChangedEvent(readerSettingsValues));
    }

    /**
     * Stores the font index and highlights the clicked button. updateFontButtons then repaints
     * every row, so the previously selected row loses its accent and its "selected" description.
     * The change event is sent last.
     */
    private void onFontButtonClick(int index, MaterialButton button, View v) {
        DisplayMode displayMode = getDisplayMode(getContext());
        Preferences.setFontIndex(index);
        updateSelectableButtonAppearance(true, displayMode, button);
        updateFontButtons(index);
        postChangedEvent();
    }

    /**
     * First rounds the stored factor to the nearest table entry, so a value off the table still
     * steps along the table. For example, 1.00 (index 9) becomes 0.91. At index 0 the value stays
     * 0.36, but it is still rewritten and an event is still posted.
     */
    private void stepTextSizeDown(Context context, View v) {
        // Find the index of the current textSizeFactor value,
        //     reduce it by one step and set as new textSizeFactor.
        float currentTextSizeFactor = getTextSizeFactor(context);
        int index = getClosestTextSizeFactorIndex(currentTextSizeFactor);
        index = Math.max(0, index - 1);
        setTextSizeFactor(textSizesFactor[index]);
        postChangedEvent();
    }

    /**
     * The event is routed through runDeferredSettingsChanged, which calls postChangedEvent, so it
     * passes through Dispatch.async.main twice. The switch value is read from preferences only
     * when sendTextSettingsChanged builds the event.
     */
    private void handleTtsSwitch(CompoundButton buttonView, boolean isChecked) {
        Dispatch.async.main(this::runDeferredSettingsChanged);
        setTtsEnabled(isChecked);
    }

    /**
     * Same nearest-entry rounding as stepTextSizeDown, capped at the last index. For example, 1.00
     * becomes 1.09, and 9.09 stays 9.09.
     */
    private void stepTextSizeUp(Context context, View v) {
        float currentTextSizeFactor = getTextSizeFactor(context);
        int index = getClosestTextSizeFactorIndex(currentTextSizeFactor);
        index = Math.min(ReaderSettingsDialog.textSizesFactor.length - 1, index + 1);
        setTextSizeFactor(textSizesFactor[index]);
        postChangedEvent();
    }

    /**
     * setLineSpacing clamps the result, so at 1.0 the value 0.9 is stored back as 1.0. An event is
     * posted even then.
     */
    private void stepLineSpacingDown(Context context, View v) {
        setLineSpacing(getLineSpacing(context) - LINESPACING_STEP);
        postChangedEvent();
    }

    private void stepLineSpacingUp(Context context, View v) {
        setLineSpacing(getLineSpacing(context) + LINESPACING_STEP);
        postChangedEvent();
    }

    /**
     * Steps of 5 percentage points, clamped to 10–100 by setLineWidth; for example, 80 becomes 75.
     */
    private void stepLineWidthDown(Context context, View v) {
        setLineWidth(getLineWidth(context) - 5);
        postChangedEvent();
    }

    private void stepLineWidthUp(Context context, View v) {
        setLineWidth(getLineWidth(context) + 5);
        postChangedEvent();
    }

    // ui
    // ------------------------------------------------------------------------
    private void selectTextTab(View v) {
        updateTabView(READER_SETTINGS_TAB.TEXT);
    }

    private void selectThemeTab(View v) {
        updateTabView(READER_SETTINGS_TAB.THEME);
    }

    /**
     * Consumes only the key-down of Escape and dismisses the dialog. Any other key returns false,
     * so normal handling such as focus navigation still happens.
     */
    private boolean handleCloseKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_ESCAPE) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Shows the TTS modal through the given activity.
     */
    private static void showTtsModalDialog(FragmentActivity activity, View v) {
        new TtsModalDialog().show(activity);
    }

    /**
     * Opens the voice selection screen as a separate activity.
     */
    private void openTtsSettings() {
        startActivity(new Intent(getContext(), VoiceSelectActivity.class));
    }

    /**
     * The single path every control uses to announce a change. The snapshot is built inside
     * sendTextSettingsChanged when the dispatched call runs.
     */
    private void postChangedEvent() {
        Dispatch.async.main(this::sendTextSettingsChanged);
    }

    // settings
    // ------------------------------------------------------------------------
    private void setDialogPosition() {
        // Needs getDialog() to be non-null; it is called from onCreateView. Tapping outside the
        // window dismisses the dialog, and the window sits at the top, centred horizontally.
        Dialog dialog = getDialog();

        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

        int style = se.synenia.media.reader.base.R.style.DialogSlideAnimationDownToUp;
        window.getAttributes().windowAnimations = style;

        // The windowAnimations field was changed on the attributes object. Passing that object
        // back to setAttributes makes the window apply the change.
        window.setAttributes(window.getAttributes());
    }

    /**
     * Writes the index first and then repaints. updateAppearance ends by reading the mode back
     * from preferences for the display mode and font buttons, so the order matters.
     */
    private void setDisplayModeIndex(int index) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SETTING_DISPLAY_MODE_INDEX, index);
        editor.apply();

        updateAppearance(DisplayMode.fromIndex(index));
    }

    /**
     * Clamps to [1.0, 3.0] before storing; for example, 3.0 + 0.1 is stored as 3.0.
     */
    private void setLineSpacing(float lineSpacing) {
        SharedPreferences.Editor editor = prefs.edit();
        lineSpacing = lineSpacing < LINESPACING_MIN ? LINESPACING_MIN : lineSpacing;
        lineSpacing = lineSpacing > LINESPACING_MAX ? LINESPACING_MAX : lineSpacing;
        editor.putFloat(SETTING_LINE_SPACING, lineSpacing);
        editor.apply();
        updateLineSpacingIndicator(lineSpacing);
    }

    /**
     * Clamps to 10–100 percent; for example, 100 + 5 is stored as 100.
     */
    private void setLineWidth(int lineWidth) {
        SharedPreferences.Editor editor = prefs.edit();
        lineWidth = clamp(lineWidth, 10, 100);
        editor.putInt(SETTING_LINE_WIDTH, lineWidth);
        editor.apply();
        updateLineWidthIndicator(lineWidth);
    }

    /**
     * Not clamped here; both callers pass entries taken from textSizesFactor.
     */
    private void setTextSizeFactor(float textSizeFactor) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(SETTING_TEXT_SIZE_FACTOR, textSizeFactor);
        editor.apply();
        updateTextSizeIndicator(textSizeFactor);
    }

    /**
     * No indicator to refresh, because the switch itself shows the state.
     */
    private void setTtsEnabled(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SETTING_TTSENABLED, enabled);
        editor.apply();
    }

    /**
     * Inflates one row per display name, in array order, so child position equals font index;
     * updateFontButtons relies on this. Each button shows its own typeface from the parallel id
     * array, with resource 0 when an id is missing. The loop copies i into fontIndex so each click
     * handler keeps its own index.
     */
    private void setUpFontButtons() {
        LinearLayout containerFonts = dialogView.findViewById(R.id.font_buttons_container);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        List<String> fontFamiliesDisplayNames = getFontFamilyNames();
        TypedArray fontFamilyResources = getFontFamilyIds();

        for (int i = 0; i < fontFamiliesDisplayNames.size(); i++) {
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.font_button_layout, containerFonts, false);
            layout.setTag(i);

            TextView textView = layout.findViewById(R.id.font_select_text);
            String fontName = fontFamiliesDisplayNames.get(i);
            textView.setText(fontName);

            MaterialButton button = layout.findViewById(R.id.font_select_button);
            Typeface typeFace = ResourcesCompat.getFont(textView.getContext(), fontFamilyResources.getResourceId(i, 0));
            button.setTypeface(typeFace);
            button.setContentDescription(getString(se.synenia.media.reader.base.R.string.change_font_to, fontName));
            final int fontIndex = i;
            button.setOnClickListener(v -> onFontButtonClick(fontIndex, button, v));
            containerFonts.addView(layout);
        }
        // Recycled after the loop; the array is not touched again.
        fontFamilyResources.recycle();

        HorizontalScrollView fontButtonsScrollView = dialogView.findViewById(R.id.font_buttons_scrollview);
        if (fontButtonsScrollView.getWidth() > containerFonts.getWidth()) {
            // The scroll view is wider than its content, so give it the container's layout params.
            fontButtonsScrollView.setLayoutParams((LinearLayout.LayoutParams) containerFonts.getLayoutParams());
        }
    }

    // Lets the Escape key close the dialog while either tab button has focus.
    private void setupAccessibilityCloseListener(View textTabButton, View themeTabButton) {
        // One shared listener instance is enough, because handleCloseKey does not depend on which
        // tab has focus.
        View.OnKeyListener listener = this::handleCloseKey;
        textTabButton.setOnKeyListener(listener);
        themeTabButton.setOnKeyListener(listener);
    }

    /**
     * A background that switches to the focus shade when focused. StateListDrawable uses the first
     * state that matches, and the empty state set matches everything, so it has to be added last.
     */
    private StateListDrawable tabBackground(DisplayMode mode) {
        int barColor = mode.getColor(DisplayMode.ColorType.barBackgroundColor, getContext());
        int hoverColor = createFocusColor(barColor);
        StateListDrawable backgroundColors = new StateListDrawable();
        backgroundColors.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(hoverColor));
        backgroundColors.addState(new int[]{}, new ColorDrawable(barColor));
        return backgroundColors;
    }

    /**
     * Tints the icon through DrawableCompat so the tint also works on older platform versions. A
     * null drawable is returned unchanged.
     */
    private Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) return null;
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        drawable = DrawableCompat.unwrap(drawable);
        return drawable;
    }

    /**
     * Repaints every coloured part of the dialog from the given mode. It runs at setup and after
     * each display mode change. The font rows must already exist, since the final
     * updateFontButtons colours them.
     */
    private void updateAppearance(DisplayMode mode) {
        dialogView.findViewById(R.id.setting_dialog_container).setBackgroundColor(mode.getColor(DisplayMode.ColorType.dialogBackgroundColor, getContext()));

        TextView textTabButton = dialogView.findViewById(R.id.setting_tab_button_text);
        textTabButton.setBackground(tabBackground(mode));
        int foregroundColor = mode.getColor(DisplayMode.ColorType.foregroundColor, getContext());
        textTabButton.setTextColor(foregroundColor);
        TextView themeTabButton = dialogView.findViewById(R.id.setting_tab_button_theme);
        themeTabButton.setBackground(tabBackground(mode));
        themeTabButton.setTextColor(foregroundColor);
        int accentColor = mode.getColor(DisplayMode.ColorType.accentColor, getContext());
        dialogView.findViewById(R.id.setting_tab_indicator_text).setBackgroundColor(accentColor);
        dialogView.findViewById(R.id.setting_tab_indicator_theme).setBackgroundColor(accentColor);

        updateButtonColors(dialogView.findViewById(R.id.text_size_decrease), mode);
        updateButtonColors(dialogView.findViewById(R.id.text_size_increase), mode);
        updateButtonColors(dialogView.findViewById(R.id.line_height_decrease), mode);
        updateButtonColors(dialogView.findViewById(R.id.line_height_increase), mode);
        updateButtonColors(dialogView.findViewById(R.id.line_width_decrease), mode);
        updateButtonColors(dialogView.findViewById(R.id.line_width_increase), mode);
        ((TextView) dialogView.findViewById(R.id.text_size_indicator)).setTextColor(foregroundColor);
        ((TextView) dialogView.findViewById(R.id.line_height_indicator)).setTextColor(foregroundColor);
        ((TextView) dialogView.findViewById(R.id.line_width_indicator)).setTextColor(foregroundColor);
        ((TextView) dialogView.findViewById(R.id.tts_label)).setTextColor(foregroundColor);
        ((TextView) dialogView.findViewById(R.id.tts_voice_label)).setTextColor(foregroundColor);
        ((TextView) dialogView.findViewById(R.id.display_mode_white_label)).setTextColor(foregroundColor);
        ((TextView) dialogView.findViewById(R.id.display_mode_inverted_label)).setTextColor(foregroundColor);
        ((TextView) dialogView.findViewById(R.id.display_mode_sepia_label)).setTextColor(foregroundColor);
        ((Button) dialogView.findViewById(R.id.tts_voice_button)).setTextColor(accentColor);

        // Switch thumb tint: accent colour when checked, white otherwise. The unconditional state
        // comes last for the same first-match reason as in tabBackground.
        SwitchCompat switchButton = (SwitchCompat) dialogView.findViewById(R.id.tts_switch);
        Drawable thumbDrawable = switchButton.getThumbDrawable();

        int[] thumbColors = new int[]{
                accentColor,
                Color.WHITE
        };
        int[][] thumbStates = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        DrawableCompat.setTintList(thumbDrawable, new ColorStateList(thumbStates, thumbColors));
        Drawable trackDrawable = switchButton.getTrackDrawable();
        // Track tint: accent colour at 85% alpha when checked, and a fixed grey otherwise.
        int[] trackColors = new int[]{
                adjustAlpha(accentColor, 0.85f),
                Color.rgb(176, 175, 175)
        };
        int[][] trackStates = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        DrawableCompat.setTintList(trackDrawable, new ColorStateList(trackStates, trackColors));

        updateDisplayModeButtons();
        updateFontButtons(Preferences.getFontIndex());
    }

    /**
     * Sets the fill and always uses a grey ripple, whatever the background colour is.
     */
    private void updateButtonBackground(MaterialButton button, int backgroundColor) {
        button.setBackgroundColor(backgroundColor);

        int grey = Color.GRAY;
        int greyWhiteTint = grey;
        button.setRippleColor(ColorStateList.valueOf(greyWhiteTint));
    }

    /**
     * The same focus and default state list as tabBackground, applied to an image button. The icon
     * is also tinted with the mode's foreground colour.
     */
    private void updateButtonColors(ImageButton button, DisplayMode mode) {
        int barColor = mode.getColor(DisplayMode.ColorType.barBackgroundColor, getContext());
        int hoverColor = createFocusColor(barColor);
        StateListDrawable backgroundColors = new StateListDrawable();
        backgroundColors.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(hoverColor));
        backgroundColors.addState(new int[]{}, new ColorDrawable(barColor));
        button.setBackground(backgroundColors);
        button.setImageDrawable(tintDrawable(button.getDrawable(), mode.getColor(DisplayMode.ColorType.foregroundColor, getContext())));
    }

    /**
     * Because && binds tighter than ||, the button becomes active when there is no voice. It also
     * becomes active when the voice is a system voice and the fragment has an activity. Active
     * means clickable, focusable, coloured with the theme's colorPrimary (falling back to
     * primary_color) and opening the TTS modal. Otherwise it is greyed out and made inert.
     */
    private void updateCurrentVoice(Voice voice) {
        FragmentActivity activity = getActivity();
        if (voice == null || voice.isSystemVoice() && activity != null) {
            ttsButton.setOnClickListener(v -> showTtsModalDialog(activity, v));

            ttsButton.setTextColor(MaterialColors.getColor(ttsButton.getContext(),
                    androidx.appcompat.R.attr.colorPrimary, ContextCompat.getColor(ttsButton.getContext(), se.synenia.media.reader.base.R.color.primary_color)));
            ttsButton.setClickable(true);
            ttsButton.setFocusable(true);
        } else {
            ttsButton.setOnClickListener(null);
            ttsButton.setTextColor(ContextCompat.getColor(ttsButton.getContext(), R.color.menu_item_textcolor_light));
            ttsButton.setClickable(false);
            ttsButton.setFocusable(false);
        }
        // Shows the voice's name when there is a voice, and the default label otherwise.
        if (voice != null) {
            ttsButton.setText(voice.getName());
        } else {
            ttsButton.setText(se.synenia.media.reader.base.R.string.tts_voice_button);
        }
    }

    /**
     * Gives the border outline only to the button whose mode matches the stored one. Every button
     * is repainted in its own preview colours.
     */
    private void updateDisplayModeButtons() {
        DisplayMode currentDisplayMode = getDisplayMode(getContext());
        for (DisplayMode displayMode : DisplayMode.values()) {
            boolean isDisplayModeCurrent = currentDisplayMode == displayMode;
            updateDisplayModeView(displayMode, isDisplayModeCurrent);
        }
    }

    /**
     * Walks the rows by child position, which equals font index. The selected row gets the accent
     * style and a description wrapping "change font to X" as selected; the other rows get the
     * plain description. Label colours follow the current mode.
     */
    private void updateFontButtons(int index) {
        LinearLayout containerFonts = dialogView.findViewById(R.id.font_buttons_container);

        for (int i = 0; i < containerFonts.getChildCount(); i++) {
            DisplayMode displayMode = getDisplayMode(getContext());
            MaterialButton button = containerFonts.getChildAt(i).findViewById(R.id.font_select_button);
            TextView textView = containerFonts.getChildAt(i).findViewById(R.id.font_select_text);

            Boolean selected = i == index;
            String fontText = getString(se.synenia.media.reader.base.R.string.change_font_to, textView.getText());
            if (selected) {
                button.setContentDescription(getString(se.synenia.media.reader.base.R.string.accessibility_selected_x, fontText));
            } else {
                button.setContentDescription(fontText);
            }

            updateSelectableButtonAppearance(selected, displayMode, button);
            textView.setTextColor(displayMode.getColor(DisplayMode.ColorType.foregroundColor, getContext()));
        }
    }

    /**
     * Refreshes all three numeric indicators from the stored values, which fills them when the
     * dialog opens.
     */
    private void updateIndicators() {
        Context context = getContext();
        updateTextSizeIndicator(getTextSizeFactor(context));
        updateLineSpacingIndicator(getLineSpacing(context));
        updateLineWidthIndicator(getLineWidth(context));
    }

    /**
     * Rounds to one decimal place and shows it as a percentage. For example, 1.2000000476 gives
     * round(12.000000476) = 12, so "120%"; 3.0 gives "300%".
     */
    private void updateLineSpacingIndicator(float value) {
        TextView lineSpacingIndicator = dialogView.findViewById(R.id.line_height_indicator);
        String percent = (int) (Math.round(value * 10.0) * 10L) + "%";
        lineSpacingIndicator.setText(percent);
        lineSpacingIndicator.setContentDescription(getString(se.synenia.media.reader.base.R.string.reader_line_spacing) + percent);
    }

    /**
     * Shows the stored integer as it is, for example 80 as "80%". The same text is appended to the
     * spoken label.
     */
    private void updateLineWidthIndicator(int value) {
        TextView lineWidthIndicator = dialogView.findViewById(R.id.line_width_indicator);
        String percent = value + "%";
        lineWidthIndicator.setText(percent);
        lineWidthIndicator.setContentDescription(getString(se.synenia.media.reader.base.R.string.reader_line_width) + percent);
    }

    /**
     * Selected: accent fill with accent-complementary text. Unselected: bar-coloured fill with
     * foreground text.
     */
    private void updateSelectableButtonAppearance(Boolean selected, DisplayMode currentDisplayMode, MaterialButton buttonText) {
        Context context = buttonText.getContext();
        if (selected) {
            updateButtonBackground(buttonText, currentDisplayMode.getColor(DisplayMode.ColorType.accentColor, context));
            buttonText.setTextColor(currentDisplayMode.getColor(DisplayMode.ColorType.accentComplementaryColor, context));
        } else {
            updateButtonBackground(buttonText, currentDisplayMode.getColor(DisplayMode.ColorType.barBackgroundColor, context));
            buttonText.setTextColor(currentDisplayMode.getColor(DisplayMode.ColorType.foregroundColor, context));
        }
    }

    /**
     * Fades the two tab indicators over 150 ms, swaps which container is visible and marks only
     * the active tab as selected for accessibility.
     */
    private void updateTabView(READER_SETTINGS_TAB tabContainer) {
        View settingTabButtonText = dialogView.findViewById(R.id.setting_tab_button_text);
        View settingTabButtonTheme = dialogView.findViewById(R.id.setting_tab_button_theme);
        switch (tabContainer) {
            case THEME:
                dialogView.findViewById(R.id.setting_tab_indicator_text).animate()
                        .alpha(0)
                        .setDuration(150);

                dialogView.findViewById(R.id.setting_tab_indicator_theme).animate()
                        .alpha(1)
                        .setDuration(150);

                dialogView.findViewById(R.id.setting_tab_container_text).setVisibility(View.GONE);
                dialogView.findViewById(R.id.setting_tab_container_theme).setVisibility(View.VISIBLE);

                // Posted to the tab button's queue, so the display mode outlines are refreshed
                // later on the UI thread, after this method returns.
                settingTabButtonTheme.post(this::updateDisplayModeButtons);

                settingTabButtonTheme.setContentDescription(getString(se.synenia.media.reader.base.R.string.accessibility_selected_x,
                        getString(se.synenia.media.reader.base.R.string.text_setting_tab_theme)));
                settingTabButtonText.setContentDescription(getString(se.synenia.media.reader.base.R.string.text_setting_tab_text));
                break;
            case TEXT:
            default:
                dialogView.findViewById(R.id.setting_tab_indicator_text).animate()
                        .alpha(1)
                        .setDuration(150);

                dialogView.findViewById(R.id.setting_tab_indicator_theme).animate()
                        .alpha(0)
                        .setDuration(150);

                dialogView.findViewById(R.id.setting_tab_container_text).setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.setting_tab_container_theme).setVisibility(View.GONE);
                settingTabButtonText.setContentDescription(getString(se.synenia.media.reader.base.R.string.accessibility_selected_x,
                        getString(se.synenia.media.reader.base.R.string.text_setting_tab_text)));
                settingTabButtonTheme.setContentDescription(getString(se.synenia.media.reader.base.R.string.text_setting_tab_theme));
                break;
        }
    }

    /**
     * Shows the factor times 100, rounded; for example, 1.09 gives "109%" and 0.36 gives "36%".
     */
    private void updateTextSizeIndicator(float value) {
        TextView textSizeIndicator = dialogView.findViewById(R.id.text_size_indicator);
        String percent = Math.round(Math.round(value * 100)) + "%";
        textSizeIndicator.setText(percent);
        textSizeIndicator.setContentDescription(getString(se.synenia.media.reader.base.R.string.reader_text_size) + percent);
    }

    // overrides
    // ------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, which is why it is done here and not
        // in onCreateView.
        setStyle(STYLE_NORMAL, R.style.ReaderSettingStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // dialogView and prefs are assigned before setUpView, because setUpView and every setter
        // go through them.
        dialogView = inflater.inflate(R.layout.dialog_reader_text_settings, container, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        setDialogPosition();
        setUpView();
        return dialogView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes each time the fragment resumes; the scope disposes it at pause, so
        // subscriptions do not pile up. observeOn makes updateCurrentVoice touch views on the main
        // thread. Errors go to RxJava's global error handler.
        Observable<ActiveVoice> voiceStream = TtsManager.getInstance().currentVoice.observeOn(AndroidSchedulers.mainThread());
        voiceStream.to(AutoDispose.autoDisposable(scope))
                .subscribe(this::applyVoiceResult, Functions.ERROR_CONSUMER);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // methods
    // ------------------------------------------------------------------------
    public void setUpView() {

        // Applies the default font to every TextView present right after inflation. The font rows
        // are added later by setUpFontButtons, so they keep their own typefaces.
        Typeface font = PrenlyFont.getDefaultFont(dialogView.getContext());

        forAllTextViews((ViewGroup) dialogView, textView -> textView.setTypeface(font));

        Context context = getContext();
        FragmentActivity activity = getActivity();

        SwitchCompat ttsSwitch = dialogView.findViewById(R.id.tts_switch);
        // In the article reader the switch is also forced off when there are no voices. Other
        // hosts show only the stored flag.
        if (activity instanceof ArticleReaderActivity) {
            /*
             * In the article reader the switch is only enabled if voices exist.
             */
            Boolean hasVoices = TtsService.getVoices().length != 0;
            ttsSwitch.setChecked(hasVoices && isTtsEnabled(context));
            ttsSwitch.setEnabled(hasVoices);
        } else {
            ttsSwitch.setChecked(isTtsEnabled(context));
        }

        // Each handler captures the setup-time Context and passes it to the static getters.
        dialogView.findViewById(R.id.text_size_decrease).setOnClickListener(view -> stepTextSizeDown(context, view));
        dialogView.findViewById(R.id.text_size_increase).setOnClickListener(view -> stepTextSizeUp(context, view));
        dialogView.findViewById(R.id.line_height_decrease).setOnClickListener(view -> stepLineSpacingDown(context, view));
        dialogView.findViewById(R.id.line_height_increase).setOnClickListener(view -> stepLineSpacingUp(context, view));
        dialogView.findViewById(R.id.line_width_decrease).setOnClickListener(view -> stepLineWidthDown(context, view));
        dialogView.findViewById(R.id.line_width_increase).setOnClickListener(view -> stepLineWidthUp(context, view));

        View settingTabButtonText = dialogView.findViewById(R.id.setting_tab_button_text);
        View settingTabButtonTheme = dialogView.findViewById(R.id.setting_tab_button_theme);
        TalkbackManagerKt.applyTabRole(settingTabButtonText);
        TalkbackManagerKt.applyTabRole(settingTabButtonTheme);

        // The dialog always opens on the text tab.
        updateTabView(READER_SETTINGS_TAB.TEXT);

        settingTabButtonText.setOnClickListener(this::selectTextTab);
        settingTabButtonTheme.setOnClickListener(this::selectThemeTab);

        setupAccessibilityCloseListener(settingTabButtonText, settingTabButtonTheme);

        // The listener is attached after setChecked above, so setting the initial state does not
        // write preferences or post an event.
        ttsSwitch.setOnCheckedChangeListener(this::handleTtsSwitch);

        int currentDisplayModeIndex = getDisplayModeIndex(dialogView.getContext());
        // Each display mode button is painted in its own mode's colours as a preview, whatever the
        // current mode is.
        for (DisplayMode displayModeButton : DisplayMode.values()) {
            MaterialButton button = (MaterialButton) dialogView.findViewById(displayModeButton.getButtonId());
            updateButtonBackground(button, displayModeButton.getColor(DisplayMode.ColorType.backgroundColor, context));
            button.setTypeface(font);
            button.setTextColor(displayModeButton.getColor(DisplayMode.ColorType.foregroundColor, getContext()));
            button.setContentDescription(getString(se.synenia.media.reader.base.R.string.reader_color) + " " + getString(displayModeButton.getNameRef()));
        }

        // The stored mode is checked before the listener is added, so the initial selection does
        // not trigger a write or an event.
        MaterialButtonToggleGroup displayModeContainer = dialogView.findViewById(R.id.display_mode_container);
        DisplayMode currentDisplayMode = DisplayMode.fromIndex(currentDisplayModeIndex);
        if (currentDisplayMode != null) {
            displayModeContainer.check(currentDisplayMode.getButtonId());
        }
        // Selecting a button also unchecks the previous one, and that callback with isChecked
        // false is ignored. An id that maps to no DisplayMode is logged, and nothing is stored.
        displayModeContainer.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (isChecked) {
                DisplayMode displayMode = DisplayMode.fromButtonId(checkedId);
                if (displayMode != null) {
                    setDisplayModeIndex(displayMode.getIndex());
                    postChangedEvent();
                } else {
                    SupportLogger.log(new Object[]{checkedId});
                }
            }
        });

        Typeface labelFont = PrenlyFont.getDefaultFont(dialogView.getContext());
        ((TextView) dialogView.findViewById(R.id.tts_label)).setTypeface(labelFont);
        ((TextView) dialogView.findViewById(R.id.tts_voice_label)).setTypeface(labelFont);

        // Must be assigned before onResume's voice stream emits, because updateCurrentVoice uses
        // it.
        ttsButton = dialogView.findViewById(R.id.tts_voice_button);

        TextView changeVoiceButton = dialogView.findViewById(R.id.change_voice_button);
        if (AppVariantConfigProvider.INSTANCE.getConfig().getShowVoiceSelectPage()) {
            changeVoiceButton.setVisibility(View.VISIBLE);
        } else {
            changeVoiceButton.setVisibility(View.GONE);
        }

        int primaryColor = MaterialColors.getColor(changeVoiceButton.getContext(),
                androidx.appcompat.R.attr.colorPrimary, ContextCompat.getColor(changeVoiceButton.getContext(), se.synenia.media.reader.base.R.color.primary_color));
        // Masks off the alpha and formats six upper-case hex digits; for example, 0xFF336699
        // becomes "#336699". The hex is a format argument to the string resource, and the result
        // is parsed as HTML.
        String colorHex = String.format("#%06X", (0xFFFFFF & primaryColor));
        changeVoiceButton.setText(
                HtmlKt.fromHtml(getString(se.synenia.media.reader.base.R.string.open_settings_to_change_voice, colorHex))
        );

        changeVoiceButton.setOnClickListener(this::openTtsSettingsClicked);

        ttsButton.setTypeface(labelFont);

        // The font rows must exist before updateAppearance, which colours them through
        // updateFontButtons.
        updateIndicators();
        setUpFontButtons();
        updateAppearance(getDisplayMode(context));
    }

    /**
     * Keeps the button's own preview fill. The selected mode gets the accent border; every other
     * mode gets a transparent stroke.
     */
    public void updateDisplayModeView(DisplayMode displayModeButton, boolean selected) {
        MaterialButton button = (MaterialButton) dialogView.findViewById(displayModeButton.getButtonId());
        updateButtonBackground(button, displayModeButton.getColor(DisplayMode.ColorType.backgroundColor, getContext()));
        if (selected) {
            button.setStrokeColorResource(se.synenia.media.reader.base.R.color.accent_border_color);
        } else {
            button.setStrokeColor(ColorStateList.valueOf(Color.TRANSPARENT));
        }
    }

    /**
     * Inclusive bounds; for example, clamp(105, 10, 100) returns 100 and clamp(5, 10, 100) returns
     * 10.
     */
    private int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }

        return value;
    }

    private void openTtsSettingsClicked(View view) {
        openTtsSettings();
    }

    /**
     * Callback that forAllTextViews runs on each TextView it finds.
     */
    public interface OnTextView {
        void onTextView(TextView textView);
    }
}
