package se.synenia.media.reader.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

/** Helpers for styled text. */
public class SpannedUtils {

    /** The text in upper case, keeping its spans when the length is unchanged. */
    public static Spanned toUpperCase(Spanned text) {
        String upper = text.toString().toUpperCase();
        SpannableString result = new SpannableString(upper);
        if (upper.length() == text.length()) {
            TextUtils.copySpansFrom(text, 0, text.length(), null, result, 0);
        }
        return result;
    }
}
