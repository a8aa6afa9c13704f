package se.synenia.media.reader.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.SyneniaReaderApplication;

/** The article fonts the reader settings offer (R.array.font_article_ids); the chosen one is Preferences' font index. */
public final class ArticleFonts {

    private ArticleFonts() {
    }

    /** The chosen article font; an index outside the list falls back to the first font. */
    public static Typeface getCurrentTypeface() {
        Context context = SyneniaReaderApplication.getContext();
        TypedArray fontIds = context.getResources().obtainTypedArray(R.array.font_article_ids);
        try {
            int index = Preferences.getFontIndex();
            int fontId = fontIds.getResourceId(index >= 0 && index < fontIds.length() ? index : 0, 0);
            return ResourcesCompat.getFont(context, fontId);
        } finally {
            fontIds.recycle();
        }
    }
}
