/*
 * Sets a TextView's typeface, caps, pixel text size and line height from a paragraph style
 * combined with the reader's settings.
 */
package se.synenia.media.reader.model

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import se.synenia.media.reader.utils.ViewUtils
import kotlin.math.roundToInt

/**
 * textSize is in dp before scaling, and lineHeightFactor multiplies the scaled size together with
 * the user's lineSpacing.
 */
enum class ReaderParagraphStyle(private val textSize: Int,
                                private val lineHeightFactor: Float,
                                private val typefaceStyle: Int = Typeface.NORMAL,
                                private val uppercase: Boolean = false
) {

    VIGNETTE(15, 1.6f, uppercase = true),
    HEADLINE_1(30, 1.5f, typefaceStyle = Typeface.BOLD),
    HEADLINE_2(28, 1.5f),
    HEADLINE_3(25, 1.6f, typefaceStyle = Typeface.BOLD),
    HEADLINE_4(20, 1.5f, typefaceStyle = Typeface.BOLD),
    HEADLINE_5(20, 1.5f),
    HEADLINE_6(18, 1.5f, typefaceStyle = Typeface.BOLD),
    LEAD(18, 1.5f, typefaceStyle = Typeface.BOLD),
    BODY(18, 1.5f),
    QUOTE(18, 1.5f),
    BYLINE(16, 1.25f, typefaceStyle = Typeface.BOLD),
    CAPTION(16, 1.5f);

    fun apply(targetTextView: TextView, settingsValues: ReaderSettingsValues) {
        targetTextView.setTypeface(settingsValues.typeface, typefaceStyle)
        targetTextView.isAllCaps = uppercase

        // If dpToPx(18) returns 36 for BODY and textSizeFactor is 1.2, the size is 43.2 px; with
        // lineSpacing 1.0 the line height is 43.2 × 1.5 = 64.8, rounded to 65 px.
        val scaledTextSize = getTextSize(settingsValues.textSizeFactor)
        targetTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize) // Takes pixel as argument
        // Line height is given in pixels
        TextViewCompat.setLineHeight(targetTextView, (settingsValues.lineSpacing * scaledTextSize * lineHeightFactor).roundToInt())
    }

    /**
     * The default factor of 1 gives the unscaled style size in pixels.
     */
    fun getTextSize(textSizeFactor: Float = 1F) : Float {
        return ViewUtils.dpToPx(textSize) * textSizeFactor
    }
}
