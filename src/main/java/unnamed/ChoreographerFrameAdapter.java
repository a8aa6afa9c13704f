/*
 * Adapts a plain Runnable to a Choreographer frame callback, running it on each frame it is posted
 * for and ignoring the frame time.
 */
package unnamed;

import android.view.Choreographer;

public final class ChoreographerFrameAdapter implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public ChoreographerFrameAdapter(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void doFrame(long j) {
        this.runnable.run();
    }
}
