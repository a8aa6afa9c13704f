package se.synenia.media.reader.adapter;

import androidx.fragment.app.Fragment;

/** A pager adapter that can hand out the fragment it shows at a position, or null if it has none there. */
public interface FragmentPager {
    Fragment getFragment(int position);
}
