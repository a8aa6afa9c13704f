/*
 * Immutable snapshot of the reader's display settings: text size factor, line spacing, line width,
 * display mode, text-to-speech flag and typeface. Callers read the values through getters, and
 * paragraph spacing is derived from the body text size.
 */
package se.synenia.media.reader.model;

import android.graphics.Typeface;

public class ReaderSettingsValues {

    private final float textSizeFactor;
    private final float lineSpacing;
    private final float lineWidth;
    private final DisplayMode displayMode;
    private final boolean ttsEnabled;
    private final Typeface typeface;

    public ReaderSettingsValues(float textSizeFactor, float lineSpacing,
                                float lineWidth, DisplayMode displayMode,
                                boolean ttsEnabled, Typeface typeface) {
        this.textSizeFactor = textSizeFactor;
        this.lineSpacing = lineSpacing;
        this.lineWidth = lineWidth;
        this.displayMode = displayMode;
        this.ttsEnabled = ttsEnabled;
        this.typeface = typeface;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getTextSizeFactor() {
        return textSizeFactor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isTtsEnabled() {
        return ttsEnabled;
    }

    /**
     * Twice the body style's text size at the current factor; for example, if that size works out
     * to 16, the spacing is 32.
     */
    public float paragraphSpacing() {
        return ReaderParagraphStyle.BODY.getTextSize(textSizeFactor) * 2;
    }
}
