package se.synenia.media.reader.base.ui.font

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import se.synenia.media.reader.base.R

/** The app's default font, the font_overall_default family, in a given style. */
object PrenlyFont {
    @JvmStatic
    @JvmOverloads
    fun getDefaultFont(context: Context, style: PrenlyFontStyle = PrenlyFontStyle.REGULAR): Typeface =
        Typeface.create(ResourcesCompat.getFont(context, R.font.font_overall_default), style.typefaceStyle)
}
