package se.synenia.media.reader.base.ui.font

import android.graphics.Typeface

/** A font style and the Typeface style it selects from a font family. */
enum class PrenlyFontStyle(val typefaceStyle: Int) {
    REGULAR(Typeface.NORMAL),
    BOLD(Typeface.BOLD),
}
