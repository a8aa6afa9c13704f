/*
 * Gives each view in a visibility transition a start delay from its distance to the scene root's
 * edge on the configured side, plus its offset from the epicenter along the other axis. That
 * distance, as a fraction of the root's width or height, scales a third of the transition
 * duration. Views that appear get a positive delay and views that disappear get a negative one.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;
import androidx.transition.VisibilityPropagation;

public final class GravityVisibilityPropagation extends VisibilityPropagation {
    public int gravity;

    @Override
    public final long getStartDelay(final ViewGroup sceneRoot, final Transition transition,
                               final TransitionValues startValues,
                               final TransitionValues endValues) {
        // With neither capture there is no view to place, so it gets no delay.
        if ((startValues == null) && (endValues == null)) {
            return 0L;
        }
        Rect epicenter = null;
        if (transition.getEpicenterCallback() != null) {
            epicenter = transition.getEpicenterCallback().onGetEpicenter(transition);
        }

        // Views that were not visible at the start slide in, all others slide out.
        int slideDirection = -1;
        TransitionValues viewVals = startValues;
        // viewVals is never null below: when startValues is null the start visibility stays GONE
        // and endValues is used instead.
        if (endValues != null) {
            int startVisibility = View.GONE;
            if (startValues != null) {
                Integer visibility = (Integer) startValues.values.get("android:visibilityPropagation:visibility");
                if (visibility != null) {
                    startVisibility = visibility;
                }
            }
            if (startVisibility != View.VISIBLE) {
                viewVals = endValues;
                slideDirection = 1;
            }
        }

        // VisibilityPropagation reports the view's captured center in screen coordinates.
        final int pitchX = getViewX(viewVals);
        final int pitchY = getViewY(viewVals);
        final int[] pos = new int[2];
        sceneRoot.getLocationOnScreen(pos);
        // The root's bounds are taken in screen coordinates, including its translation, to match
        // the view's center.
        final int left = pos[0] + Math.round(sceneRoot.getTranslationX());
        final int top = pos[1] + Math.round(sceneRoot.getTranslationY());
        int right = sceneRoot.getWidth() + left;
        final int bottom = sceneRoot.getHeight() + top;
        final int epiX;
        final int epiY;
        if (epicenter != null) {
            epiX = epicenter.centerX();
            epiY = epicenter.centerY();
        } else {
            // Without an epicenter callback or rectangle, the root's own center serves as the
            // epicenter.
            epiX = (left + right) / 2;
            epiY = (top + bottom) / 2;
        }
        float distance = 0;
        int gravity;
        gravity = this.gravity;
        // The relative start and end gravities resolve against the root's layout direction, so
        // start becomes LEFT in left-to-right layouts and RIGHT in right-to-left ones.
        if (gravity == 8388611) {
            gravity = (sceneRoot.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                    ? Gravity.RIGHT : Gravity.LEFT;
        } else if (gravity == 8388613) {
            gravity = (sceneRoot.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                    ? Gravity.LEFT : Gravity.RIGHT;
        }
        // Any gravity other than the four sides leaves the distance at 0, so the delay is 0.
        switch (gravity) {
            case Gravity.LEFT:
                // For example, with the root at left 0 and width 1000, a view centered at x 200 on
                // the epicenter's row gets a distance of 800.
                distance = (right - pitchX) + Math.abs(epiY - pitchY);
                break;
            case Gravity.RIGHT:
                distance = pitchX - left + Math.abs(epiY - pitchY);
                break;
            case Gravity.TOP:
                distance = (bottom - pitchY) + Math.abs(epiX - pitchX);
                break;
            case Gravity.BOTTOM:
                distance = pitchY - top + Math.abs(epiX - pitchX);
                break;
        }
        final int configuredGravity = this.gravity;
        // The unresolved gravity is checked here, so horizontal gravities (including start and
        // end) divide by the width and all others by the height.
        final float total = (configuredGravity != Gravity.LEFT && configuredGravity != Gravity.RIGHT
                && configuredGravity != 8388611 && configuredGravity != 8388613)
                ? sceneRoot.getHeight() : sceneRoot.getWidth();
        final float fraction = distance / total;
        final int direction = slideDirection;
        long duration = transition.getDuration();
        // A negative duration means none was set, and the 300 ms used here takes its place.
        if (duration < 0) {
            duration = 300L;
        }
        // Continuing the example, with a fraction of 0.8, a duration of 300 and direction 1, the
        // delay is 300 / 3 × 0.8 = 80 ms, or −80 ms for a disappearing view.
        return Math.round(duration * direction / 3.0F * fraction);
    }
}
