/*
 * Loads a page's media image off the main thread, decodes and downscales it from storage, and lays
 * it out with a matrix that fills the view while respecting the media's focus point. The
 * position-based init asks a MediaList for the media, retrying on background threads, then decodes
 * the stored file. If no bitmap results, a MediaFetchedEvent for the same media id, received while
 * attached, triggers another decode. Every background step checks shouldCancelLoading. Detaching
 * sets it, so pending work stops and a decoded bitmap is recycled instead of shown. Attaching or
 * resumeLoading clears it again.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import se.synenia.media.reader.drawable.CustomBitmapDrawable;
import se.synenia.media.reader.event.MediaFetchedEvent;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.BitmapUtils;
import se.synenia.media.reader.utils.StorageUtils;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.Media;

public class ReaderPageLayoutImageView extends AppCompatImageView {

    /**
     * Source of media by page index. A null return makes fetchMediaAtPosition retry.
     */
    public interface MediaList {
        Media getMediaByIndex(int index);
    }

    /**
     * Written by fetchMediaAtPosition on a background thread or by setMedia. onLayout reads its
     * focus values, and the event handler compares its id.
     */
    private Media media = null;
    /**
     * Kept as floats so the divisions in onLayout are not integer divisions.
     */
    private float bitmapWidth = 0;
    private float bitmapHeight = 0;
    /**
     * True only while a non-null bitmap is shown. It gates the layout matrix and stops a second
     * decode from an event.
     */
    private boolean bitmapSet = false;
    private final Matrix matrix = new Matrix();
    private IssueIdentifier issueIdentifier;
    private ProgressBar progressBar;

    private boolean shouldCancelLoading = false;

    public ReaderPageLayoutImageView(Context context) {
        super(context);
    }

    public ReaderPageLayoutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderPageLayoutImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears any earlier cancellation first, so a reused view can load again. Media lookup and
     * decoding both run on background threads through Dispatch.
     */
    public void init(MediaList list, ProgressBar progressBar, IssueIdentifier issueIdentifier, final int position) {
        resumeLoading();

        this.progressBar = progressBar;
        this.issueIdentifier = issueIdentifier;
        setImageBitmap(null);

        Dispatch.async.bg(new Runnable() {
            @Override
            public void run() {
                if (!shouldCancelLoading) {
                    fetchMediaAtPosition(list, position, 0, new Runnable() {
                        @Override
                        public void run() {
                            Dispatch.async.bg(new Runnable() {
                                @Override
                                public void run() {
                                    if (!shouldCancelLoading) {
                                        Bitmap bitmap = getScaledBitmap(issueIdentifier);
                                        if (bitmap != null) {
                                            setBitmapAsync(bitmap);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Each retry is posted as a new background task 100 ms later rather than looped, so at most 11
     * lookups happen (tryCount 0 to 10) over about a second. After that it stops quietly and the
     * progress bar stays as it was.
     * The media field is overwritten on every try, including with null.
     */
    private void fetchMediaAtPosition(final MediaList mediaList, final int position, final int tryCount, final Runnable onFetched) {
        if (!shouldCancelLoading) {
            media = mediaList.getMediaByIndex(position);
            if (media != null) {
                Dispatch.async.bg(onFetched);
            } else if (tryCount < 10) {
                Dispatch.after(100).bg(new Runnable() {
                    @Override
                    public void run() {
                        fetchMediaAtPosition(mediaList, position, tryCount + 1, onFetched);
                    }
                });
            }
        }
    }

    /**
     * Decodes the file stored under the identifier and media id, then passes it with the value 3
     * to BitmapUtils.scaleBitmapToScreenSize. Returns null when media is null.
     */
    private Bitmap getScaledBitmap(IssueIdentifier identifier) {
        Bitmap bitmap = null;
        if (media != null) {
            bitmap = BitmapFactory.decodeFile(StorageUtils.getMediaPath(identifier, media.getId()));
            bitmap = BitmapUtils.scaleBitmapToScreenSize(getContext(), bitmap, 3);
        }
        return bitmap;
    }

    /**
     * A null bitmap shows the progress bar again and clears bitmapSet, so onLayout stops applying
     * the matrix.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageDrawable(CustomBitmapDrawable.create(bitmap));

        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();

            if (progressBar != null) {
                progressBar.setVisibility(GONE);
            }
            bitmapSet = true;

        } else {
            if (progressBar != null) {
                progressBar.setVisibility(VISIBLE);
            }
            bitmapSet = false;
        }
    }

    /**
     * The cancel check runs before posting to the main thread. A bitmap that arrives after
     * cancellation is recycled, since nothing will display it.
     */
    private void setBitmapAsync(final Bitmap finalBitmap) {

        if (finalBitmap == null) {
            return;
        }

        if (!shouldCancelLoading) {
            Dispatch.async.main(new Runnable() {
                @Override
                public void run() {
                    setImageBitmap(finalBitmap);
                }
            });
        } else {
            finalBitmap.recycle();
        }

    }

    public void cancelLoading() {
        shouldCancelLoading = true;
    }

    /**
     * Shows an already decoded bitmap directly. The progress bar is dropped so setImageBitmap
     * never toggles one for this path.
     */
    public void init(Bitmap bitmap, IssueIdentifier issueIdentifier) {
        progressBar = null;
        this.issueIdentifier = issueIdentifier;
        setImageBitmap(bitmap);
    }

    /**
     * Re-enables loading and subscribes to events. The isRegistered check prevents a double
     * registration on repeated attaches.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        shouldCancelLoading = false;

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        shouldCancelLoading = true;

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Decoding moves to a background thread. It only proceeds if no bitmap is set yet and the
     * event's media id matches this view's media.
     */
    public void onEventMainThread(final MediaFetchedEvent event) {
        if (!shouldCancelLoading && media != null) {
            Dispatch.async.bg(new Runnable() {
                @Override
                public void run() {
                    if (!bitmapSet && event.getMedia().getId().equals(media.getId())) {
                        Bitmap bitmap = getScaledBitmap(issueIdentifier);
                        setBitmapAsync(bitmap);
                    }
                }
            });
        }
    }

    /**
     * Fit to width without upscaling, then fill the height if needed. Example: view 1000x800,
     * bitmap 2000x1000 gives scale 0.5 (1000x500); 500 < 800, so scale becomes 0.8 (1600x800).
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (bitmapSet) {
            int displayWidth = right - left;
            int displayHeight = bottom - top;
            double scale = displayWidth / bitmapWidth;
            boolean scaledToFitWidth = true;
            // Images narrower than the view are never enlarged. scaledToFitWidth turns false,
            // which also skips the fill-height step.
            if (scale > 1) {
                scale = 1;
                scaledToFitWidth = false;
            }
            double postScaleWidth = bitmapWidth * scale;
            double postScaleHeight = bitmapHeight * scale;
            // Width fit left vertical gaps, so scale to the height instead and let the width
            // overflow.
            if (scaledToFitWidth && postScaleHeight < displayHeight) {
                scale = displayHeight / bitmapHeight;
                postScaleWidth = bitmapWidth * scale;
                postScaleHeight = bitmapHeight * scale;
            }
            double transX;
            if (postScaleWidth < displayWidth) {
                // A dimension smaller than the view is centered.
                transX = (displayWidth - postScaleWidth) * 0.5;
            } else {
                // Focus is a percentage of the overflow, clamped to it. With overflow
                // -600: focus 0 gives 0 (left edge), focus 50 gives -300, and focus 100
                // gives -600 (right edge).
                transX = (displayWidth - postScaleWidth) * media.getFocusX() / 100.0;
                transX = clamp(transX, displayWidth - postScaleWidth, 0);
            }
            double transY;
            if (postScaleHeight < displayHeight) {
                transY = (displayHeight - postScaleHeight) * 0.5;
            } else {
                transY = (displayHeight - postScaleHeight) * media.getFocusY() / 100.0;
                transY = clamp(transY, displayHeight - postScaleHeight, 0);
            }

            // Scale first, then post-translate, so the offsets are in view pixels. The MATRIX
            // scale type is needed for the image matrix to take effect.
            matrix.reset();
            matrix.setScale((float) scale, (float) scale);
            matrix.postTranslate((float) transX, (float) transY);
            setScaleType(ImageView.ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void resumeLoading() {
        shouldCancelLoading = false;
    }

    /**
     * min is tested first, so it wins if min exceeds max.
     */
    public static double clamp(double value, double min, double max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }

}
