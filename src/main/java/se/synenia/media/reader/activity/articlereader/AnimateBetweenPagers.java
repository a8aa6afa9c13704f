/*
 * Drives a cross-fade between two ViewPagers from one progress value, where 0 shows only the first
 * and 1 only the second. onValueUpdated shows both and repositions them on every frame. onEnd
 * hides whichever pager ended transparent and passes that visibility to each pager's current
 * fragment.
 */
package se.synenia.media.reader.activity.articlereader;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import se.synenia.media.reader.adapter.FragmentPager;
import se.synenia.media.reader.utils.AnimatedValue;
import se.synenia.media.reader.utils.MathUtils;

/**
 * Cross-fades between two view pagers and, when done, updates the current fragments' user visible hint.
 */
public class AnimateBetweenPagers extends AnimatedValue {

    private ViewPager viewPager;
    private ViewPager secondPager;

    public AnimateBetweenPagers(ViewPager viewPager, ViewPager secondPager) {
        this.viewPager = viewPager;
        this.secondPager = secondPager;
    }

    @Override
    public void onValueUpdated(float progress) {
        // At progress 0.5 both pagers get alpha 0.5 and scale 0.9, and the first is pushed down by
        // 0.4 of its height.
        float p1 = 1.0f - progress;
        double progress1Scaled = p1;
        float view1ScaleXY = (float) MathUtils.lerp(0.8, 1.0, progress1Scaled);
        float view1YOffset = (float) MathUtils.lerp(0.8 * viewPager.getHeight(), 0.0, progress1Scaled);
        float view2ScaleXY = (float) MathUtils.lerp(0.8, 1.0, progress);

        // Shown again on every frame because an earlier onEnd may have left one pager GONE.
        viewPager.setVisibility(View.VISIBLE);
        secondPager.setVisibility(View.VISIBLE);

        viewPager.setAlpha(p1);
        viewPager.setScaleX(view1ScaleXY);
        viewPager.setScaleY(view1ScaleXY);
        viewPager.setTranslationY(view1YOffset);

        secondPager.setAlpha(progress);
        secondPager.setScaleX(view2ScaleXY);
        secondPager.setScaleY(view2ScaleXY);
    }

    @Override
    public void onEnd(float progress) {
        // Progress 0 gives 256, clamped to 255, so only the first pager stays visible, and
        // progress 1 gives 0, so only the second does. The second counts as visible only once
        // progress exceeds 1/256.
        float view1Alpha = MathUtils.clamp(256.0f - 256.0f * progress, 0.0f, 255.0f);
        float view2Alpha = 255.0f - view1Alpha;

        boolean isView1Visible = view1Alpha > 0.0f;
        boolean isView2Visible = view2Alpha > 0.0f;

        viewPager.setVisibility(isView1Visible ? View.VISIBLE : View.GONE);
        secondPager.setVisibility(isView2Visible ? View.VISIBLE : View.GONE);

        // The cast expects an adapter that implements FragmentPager, and a missing adapter or
        // uncreated fragment is skipped.
        final FragmentPager viewPagerAdapter = (FragmentPager) viewPager.getAdapter();
        if (viewPagerAdapter != null) {
            final Fragment fragment = viewPagerAdapter.getFragment(viewPager.getCurrentItem());
            if (fragment != null) fragment.setUserVisibleHint(isView1Visible);
        }

        final FragmentPager secondPagerAdapter = (FragmentPager) secondPager.getAdapter();
        if (secondPagerAdapter != null) {
            final Fragment fragment = secondPagerAdapter.getFragment(secondPager.getCurrentItem());
            if (fragment != null) fragment.setUserVisibleHint(isView2Visible);
        }
    }
}
