/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.media.session.MediaController;

public class TransportControlsApi23 extends TransportControlsImpl {
    public TransportControlsApi23(MediaController.TransportControls controls) {
        super(controls);
    }
}
