/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.animation.AnimatorListenerAdapter;

public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final Object owner;
    public final int kind;

    public AnimatorCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
