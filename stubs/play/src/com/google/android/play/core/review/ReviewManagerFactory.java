// Stand-in for Play's in-app review library (the store isn't here): every request is answered and each flow launched is kept.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
