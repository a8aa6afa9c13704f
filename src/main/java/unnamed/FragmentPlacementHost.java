/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.viewpager2.adapter.FragmentViewHolder;

/** Places fragments into view holders once fragment transactions may run. */
public interface FragmentPlacementHost {
    boolean shouldDelayFragmentTransactions();

    void placeFragmentInViewHolder(FragmentViewHolder holder);
}
