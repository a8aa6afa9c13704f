/*
 * A slideshow page whose media view is an ImageView showing an article image read from storage.
 * newInstance sets the adapter, reference and caption straight on the fragment. createMediaView
 * decodes the file on a background thread, scales it against the screen, then sets it on the main
 * thread.
 */
package se.synenia.media.reader.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import se.synenia.media.reader.activity.SlideshowAdapter;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.BitmapUtils;
import se.synenia.media.reader.utils.StorageUtils;

/** A slideshow page showing one stored image of the article, whole, decoded off the main thread. */
public class ImageSlideshowFragment extends SlideshowFragment {
    private String reference;

    public static ImageSlideshowFragment newInstance(SlideshowAdapter adapter, String reference, Spanned caption) {
        ImageSlideshowFragment fragment = new ImageSlideshowFragment();
        fragment.adapter = adapter;
        fragment.reference = reference;
        fragment.caption = caption;
        return fragment;
    }

    @Override
    protected View createMediaView(LayoutInflater inflater) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The file path is built from the adapter's issue identifier and the image reference.
        String path = StorageUtils.getMediaPath(adapter.getIssueIdentifier(), reference);
        Dispatch.async.bg(() -> {
            // Decoding and scaling run here, away from the main thread. The view is returned at
            // once and stays empty until the bitmap is posted back.
            Bitmap bitmap = BitmapUtils.scaleBitmapToScreenSize(imageView.getContext(), BitmapFactory.decodeFile(path), 3);
            Dispatch.async.main(() -> imageView.setImageBitmap(bitmap));
        });
        return imageView;
    }
}
