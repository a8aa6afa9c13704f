package se.synenia.media.reader.utils;

import android.content.Context;

import se.synenia.media.reader.base.R;

/** Device traits read from resources. */
public class DeviceUtils {

    /** True on phones: screens narrower than 600 dp, where the isTablet resource is false. */
    public static boolean deviceHasSmallScreen(Context context) {
        return !context.getResources().getBoolean(R.bool.isTablet);
    }
}
