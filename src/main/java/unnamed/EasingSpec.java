/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A float animation spec: value and velocity at a play time (in nanoseconds), its duration, its state. */
public interface EasingSpec {
    AnimationState createAnimationState(ExtensionWriter forDecoding);

    long getDuration(float startValue, float endValue, float startVelocity);

    float getVelocity(float startValue, float endValue, float startVelocity, long playTime);

    float getEndVelocity(float startValue, float endValue, float startVelocity);

    float getValueAtTime(float startValue, float endValue, float startVelocity, long playTime);
}
