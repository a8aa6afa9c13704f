/*
 * Fragment that shows one article image in a ReaderPageLayoutImageView, chosen by matching its
 * reference against the ids of the article's media. The view is built once and then reused.
 * recycle cancels loading and releases the bitmap, and restore runs the same media lookup again to
 * re-initialise the view.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import se.synenia.media.reader.widget.ReaderPageLayoutImageView;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.Media;

public class FragmentImageReference extends FragmentReference {

    /**
     * Created lazily by the first getView and reused afterwards, so later calls ignore their
     * context argument.
     */
    private ReaderPageLayoutImageView imageView = null;


    public FragmentImageReference(Issue issue, Article article, String reference,
                                  int paragraphIndex) {
        super(issue, article, reference, paragraphIndex);
    }

    @Override
    public View getView(Context context) {
        if (imageView == null) {
            imageView = new ReaderPageLayoutImageView(context);
            Media media = null;

            // Linear scan for the first media item whose id equals the reference; if none matches,
            // media stays null and is passed on as null.
            for (Media current : article.getMedia()) {
                if (current.getId().equals(reference)) {
                    media = current;
                    break;
                }
            }
            final Media finalMedia = media;

            // The media list ignores the index and always returns the single matched item.
            imageView.init(new ReaderPageLayoutImageView.MediaList() {
                @Override
                public Media getMediaByIndex(final int index) {
                    return finalMedia;
                }
            }, null, issue.getIdentifier(), 0);
        }

        return imageView;
    }

    /**
     * Does nothing if getView has never run. Otherwise it stops any pending load, frees the bitmap
     * memory and clears the drawable so the view no longer holds the recycled bitmap.
     */
    @Override
    public void recycle() {
        if (imageView == null) {
            return;
        }

        imageView.cancelLoading();
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().recycle();
        }
        imageView.setImageDrawable(null);
    }

    /**
     * Does nothing before getView has run; otherwise it rebinds the view with the same arguments
     * getView used.
     */
    @Override
    public void restore() {
        if (imageView == null) {
            return;
        }

        Media media = null;

        for (Media current : article.getMedia()) {
            if (current.getId().equals(reference)) {
                media = current;
                break;
            }
        }
        final Media finalMedia = media;

        imageView.init(index -> finalMedia, null, issue.getIdentifier(), 0);
    }
}
