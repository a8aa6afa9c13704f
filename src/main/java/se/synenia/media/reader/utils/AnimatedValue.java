package se.synenia.media.reader.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates a value from a start through steps, each a target reached in a number of seconds, calling
 * onValueUpdated on every frame and onEnd, then the end actions, once the last target is reached.
 */
public abstract class AnimatedValue {

    private double start;
    private final List<double[]> steps = new ArrayList<>();
    private final List<Runnable> endActions = new ArrayList<>();
    private ValueAnimator animator;

    public abstract void onValueUpdated(float value);

    public void onEnd(float value) {
    }

    /** Starts a new sequence at value, dropping earlier steps and end actions. */
    public AnimatedValue from(double value) {
        start = value;
        steps.clear();
        endActions.clear();
        return this;
    }

    public AnimatedValue to(double value, double seconds) {
        steps.add(new double[]{value, seconds});
        return this;
    }

    public AnimatedValue addEndAction(Runnable action) {
        endActions.add(action);
        return this;
    }

    /** Runs the steps, stopping a sequence still running. */
    public void animate() {
        stopAnimation();
        double total = 0;
        for (double[] step : steps) {
            total += step[1];
        }
        Keyframe[] keyframes = new Keyframe[steps.size() + 1];
        keyframes[0] = Keyframe.ofFloat(0f, (float) start);
        double elapsed = 0;
        for (int i = 0; i < steps.size(); i++) {
            elapsed += steps.get(i)[1];
            keyframes[i + 1] = Keyframe.ofFloat(total == 0 ? 1f : (float) (elapsed / total), (float) steps.get(i)[0]);
        }
        final float end = (float) (steps.isEmpty() ? start : steps.get(steps.size() - 1)[0]);
        final List<Runnable> actions = new ArrayList<>(endActions);
        ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofKeyframe("value", keyframes));
        valueAnimator.setDuration((long) (total * 1000));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(a -> onValueUpdated((Float) a.getAnimatedValue()));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                onEnd(end);
                for (Runnable action : actions) {
                    action.run();
                }
            }
        });
        animator = valueAnimator;
        valueAnimator.start();
    }

    /** Cancels a running sequence without calling onEnd or the end actions. */
    public void stopAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }
}
