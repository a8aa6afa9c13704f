/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.Context;

import com.google.android.material.navigation.NavigationBarItemView;

/** A navigation bar item view with an active indicator, which the Material version of this build lacks. */
public abstract class IndicatorItemView extends NavigationBarItemView {
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public float activeIndicatorProgress;
    public float activeIndicatorAlpha;

    public IndicatorItemView(Context context) {
        super(context);
    }

    public void setActiveIndicatorProgress(float progress, float alpha) {
        this.activeIndicatorProgress = progress;
        this.activeIndicatorAlpha = alpha;
    }
}
