/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.compose.animation.core.Easing;

/** Shared easing curves. */
public final class Easings {
    public static Easing standard;
}
