/*
 * Binds activity_slideshow, a FrameLayout root holding a ViewPager and a close button, to typed
 * fields. Control runs from inflate to bind to the private constructor, which only stores the
 * views.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import se.synenia.media.reader.R;

/** Binding of activity_slideshow: the media pager and the close button over it. */
public final class ActivitySlideshowBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageButton closeButton;
    public final ViewPager viewPager;

    private ActivitySlideshowBinding(FrameLayout rootView, ImageButton closeButton, ViewPager viewPager) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.viewPager = viewPager;
    }

    public static ActivitySlideshowBinding bind(View rootView) {
        // Rejects a null root up front with a NullPointerException whose message is "rootView",
        // before the cast or any lookup runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // findViewById is generic here, so the target types come from the constructor parameters.
        // A view of another class throws ClassCastException, and a missing id yields a null field.
        return new ActivitySlideshowBinding((FrameLayout) rootView, rootView.findViewById(R.id.close_button), rootView.findViewById(R.id.view_pager));
    }

    public static ActivitySlideshowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySlideshowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_slideshow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
