package se.synenia.media.reader.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import se.synenia.media.reader.activity.SlideshowAdapter;
import se.synenia.media.reader.utils.ViewUtils;

/**
 * One page of the slideshow: a media view under its caption. A tap on the media toggles the overlay
 * (captions and close button) of the whole slideshow through the adapter.
 */
public abstract class SlideshowFragment extends BaseFragment {
    protected SlideshowAdapter adapter;
    protected Spanned caption;
    private TextView captionView;

    protected abstract View createMediaView(LayoutInflater inflater);

    /**
     * Recreated by the system (a turned screen), the page has lost what newInstance gave it: it leaves, and the
     * slideshow's new adapter builds the page anew.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (adapter == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) {
            return null;
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        View media = createMediaView(inflater);
        media.setOnClickListener(v -> adapter.toggleOverlayVisible());
        root.addView(media, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        captionView = new TextView(inflater.getContext());
        captionView.setText(caption);
        captionView.setTextColor(Color.WHITE);
        captionView.setBackgroundColor(Color.argb(160, 0, 0, 0));
        int padding = ViewUtils.dpToPx(16);
        captionView.setPadding(padding, padding, padding, padding);
        root.addView(captionView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setTextVisible(adapter.isOverlayVisible());
        return root;
    }

    public void setTextVisible(boolean visible) {
        if (captionView != null) {
            captionView.setVisibility(visible && caption != null ? View.VISIBLE : View.GONE);
        }
    }

    public void setTextAlpha(float alpha) {
        if (captionView != null) {
            captionView.setAlpha(alpha);
        }
    }
}
