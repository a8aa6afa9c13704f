/*
 * Full-screen slideshow of an article's images and videos. Its arguments travel in the static
 * sParams set by startActivity rather than in the Intent, so onCreate reads whatever the latest
 * startActivity call stored. onCreate tints the close button from the reader settings and hands
 * the media list, a new Reader and the button to a SlideshowAdapter. When opened in reading mode,
 * reading starts in onResume and stops in onPause and on back.
 */
package se.synenia.media.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import se.synenia.media.reader.R;
import se.synenia.media.reader.databinding.ActivitySlideshowBinding;
import se.synenia.media.reader.dialog.ReaderSettingsDialog;
import se.synenia.media.reader.event.MediaButtonEvent;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;

public class SlideshowActivity extends AppCompatActivity {

    /**
     * Shared by every instance and overwritten by each startActivity call.
     */
    private static SlideshowActivityParams sParams;
    private Reader reader = null;
    private boolean reading = false;

    public SlideshowActivity() {
        super(R.layout.activity_slideshow);
    }

    public static void startActivity(Context context, Issue issue, Article article, List<DocumentFragment> documentFragments, boolean reading, int startItem) {
        sParams = new SlideshowActivityParams(issue, article, documentFragments, reading, startItem);
        Intent intent = new Intent(context, SlideshowActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (reading) {
            reader.stopReading();
            EventBus.getDefault().postSticky(new MediaButtonEvent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after the process ended, the static parameters are gone: nothing to show.
        if (sParams == null) {
            finish();
            return;
        }

        final ActivitySlideshowBinding b = ActivitySlideshowBinding.bind(findViewById(R.id.rootLayout));

        b.closeButton.setOnClickListener(v -> onBackPressed());
        ReaderSettingsValues readerSettingsValues = ReaderSettingsDialog.getValues(this);
        b.closeButton.setColorFilter(readerSettingsValues.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, this));
        // The settings background colour is given alpha 192 and multiplied onto the button's
        // background drawable.
        b.closeButton.getBackground().setColorFilter(
                ColorUtils.setAlpha(readerSettingsValues.getDisplayMode().getColor(DisplayMode.ColorType.backgroundColor, this), 192),
                PorterDuff.Mode.MULTIPLY);

        Issue issue = sParams.getIssue();
        Article article = sParams.getArticle();
        reading = sParams.isReading();

        reader = new Reader(this);

        SlideshowAdapter adapter = new SlideshowAdapter(getSupportFragmentManager(), issue.getIdentifier(), article, sParams.getDocumentFragments(), reader, b.closeButton);
        b.viewPager.setAdapter(adapter);
        // The start index counts media items only, since the adapter keeps nothing else.
        b.viewPager.setCurrentItem(sParams.getStartItem());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reading stops on every pause, while onResume restarts it only in reading mode.
        reader.stopReading();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reading) {
            reader.startReading();
        }
    }
}
