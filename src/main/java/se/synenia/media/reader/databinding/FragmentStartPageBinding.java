/*
 * Holds typed references to the start page fragment's views, whose root is a StartPageView. The
 * inflate methods build the view tree and pass it to bind, which casts the root and looks up each
 * child by id once. Callers then reach the views through fields instead of repeating the lookups.
 * The error holder gets its own nested binding.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import se.synenia.media.reader.widget.startpage.StartPageView;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

/** The views of fragment_start_page.xml. */
public final class FragmentStartPageBinding implements ViewBinding {
    private final StartPageView rootView;
    public final ScrollView scrollView;
    public final DialogConnectionErrorBinding noInternetHolder;

    private FragmentStartPageBinding(StartPageView rootView, ScrollView scrollView, DialogConnectionErrorBinding noInternetHolder) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.noInternetHolder = noInternetHolder;
    }

    /**
     * Throws ClassCastException if the root is not a StartPageView. The holder view is passed to
     * DialogConnectionErrorBinding.bind as found, even if the lookup returned null.
     */
    public static FragmentStartPageBinding bind(View rootView) {
        return new FragmentStartPageBinding((StartPageView) rootView,
                rootView.findViewById(R.id.scroll_view),
                DialogConnectionErrorBinding.bind(rootView.findViewById(R.id.no_internet_holder)));
    }

    public static FragmentStartPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentStartPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_start_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public StartPageView getRoot() {
        return rootView;
    }
}
