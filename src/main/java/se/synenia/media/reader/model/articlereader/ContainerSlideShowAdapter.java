/*
 * Pager adapter whose pages are the views of a list of document fragments, one page per fragment.
 * Each page's view is its own page key: instantiateItem adds the fragment's view to the container
 * and returns it, and destroyItem removes that same view.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

public class ContainerSlideShowAdapter extends PagerAdapter {
    private final Context context;
    private final List<DocumentFragment> fragments;
    /**
     * Tracks the page views currently attached, kept in step by instantiateItem and destroyItem.
     */
    List<View> views = new ArrayList<View>();

    public ContainerSlideShowAdapter(Context context, List<DocumentFragment> fragments) {
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View rawView = (View) object;
        container.removeView(rawView);
        views.remove(rawView);
    }

    @Override
    public int getCount() {
        // The fragment list is held by reference, not copied, so the page count follows whatever
        // list the caller passed in.
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rawView = fragments.get(position).getView(context);
        container.addView(rawView);
        views.add(rawView);
        return rawView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }
}
