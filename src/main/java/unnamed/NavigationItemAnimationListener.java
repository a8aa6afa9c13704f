/*
 * On each animation frame, takes the animator's current value as the indicator progress and passes
 * it, with the alpha fixed at construction, to the view's setActiveIndicatorProgress.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class NavigationItemAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final IndicatorItemView view;
    public final float alpha;

    public NavigationItemAnimationListener(IndicatorItemView view, float alpha) {
        this.view = view;
        this.alpha = alpha;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress;
        // The cast requires the animator to produce Float values; any other type throws
        // ClassCastException here.
        progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        int[] checkedStateSet = IndicatorItemView.CHECKED_STATE_SET;
        this.view.setActiveIndicatorProgress(progress, this.alpha);
    }
}
