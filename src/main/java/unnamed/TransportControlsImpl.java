/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.media.session.MediaController;

public class TransportControlsImpl {
    public final MediaController.TransportControls controls;

    public TransportControlsImpl(MediaController.TransportControls controls) {
        this.controls = controls;
    }
}
