/*
 * On the first getView it builds a black, full-size frame with a centred play icon and keeps it
 * for later calls. A click posts an OpenSlideshowEvent carrying this fragment on the default event
 * bus, so a listener can tell which media item to open. recycle and restore are empty, so the
 * cached view survives page changes.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import se.synenia.media.reader.R;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;

/** A video of the article shown inline as a play button; a tap asks the enclosing media block to open the slideshow. */
public class FragmentVideoReference extends FragmentReference {

    private FrameLayout view = null;

    public FragmentVideoReference(Issue issue, Article article, String reference, int paragraphIndex) {
        super(issue, article, reference, paragraphIndex);
    }

    @Override
    public View getView(Context context) {
        // Later calls ignore their context and return this same view, which can have only one
        // parent at a time.
        if (view == null) {
            view = new FrameLayout(context);
            view.setBackgroundColor(Color.BLACK);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView playIcon = new ImageView(context);
            playIcon.setImageResource(R.drawable.ic_media_play);
            view.addView(playIcon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            view.setOnClickListener(v -> EventBus.getDefault().post(new OpenSlideshowEvent(this)));
        }
        return view;
    }

    @Override
    public void recycle() {
    }

    @Override
    public void restore() {
    }
}
