package se.synenia.media.reader.activity;

import android.app.Activity;
import android.content.Intent;

/** Passes the article being read between reading screens as the activity result's article id. */
public class ReaderModeDelegate {
    private final Activity activity;

    public ReaderModeDelegate(Activity activity) {
        this.activity = activity;
    }

    /** The article id a finished reading screen returned, or null if the result carries none. */
    public Integer readOnArticleIdResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ReadingModeActivity.REQUEST_ARTICLE_ID && resultCode == Activity.RESULT_OK && data != null
                && data.hasExtra(ReadingModeActivity.RESULT_ARTICLE_ID)) {
            return data.getIntExtra(ReadingModeActivity.RESULT_ARTICLE_ID, -1);
        }
        return null;
    }

    /** Sets RESULT_OK with the article id, when there is one (not null or -1). */
    public void setActivityResult(Integer articleId) {
        if (articleId != null && articleId != -1) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(ReadingModeActivity.RESULT_ARTICLE_ID, articleId));
        }
    }
}
