package se.synenia.media.reader.config

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import se.synenia.media.reader.utils.ColorUtils

/** A configured colour string, with a colour resource to use when the string is missing or invalid. */
data class ColorStringValueWithDefaultColorResource(
    val colorString: String?,
    @ColorRes val defaultColorResource: Int,
) {
    fun resolveColor(context: Context): Int =
        ColorUtils.parseColor(colorString, ContextCompat.getColor(context, defaultColorResource))
}

fun topBarColorWithDefault(colorString: String?) =
    ColorStringValueWithDefaultColorResource(colorString, unnamed.ColorRes.navigationBarBackgroundDefault)

fun topBarTextColorWithDefault(colorString: String?) =
    ColorStringValueWithDefaultColorResource(colorString, unnamed.ColorRes.navigationBarTextDefault)
