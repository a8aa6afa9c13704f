/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An easing curve: maps a time fraction to a value fraction. */
public interface Interpolator {
    float interpolate(float fraction);
}
