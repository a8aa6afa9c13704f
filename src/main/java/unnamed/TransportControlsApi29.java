/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.media.session.MediaController;

public class TransportControlsApi29 extends TransportControlsImpl {
    public TransportControlsApi29(MediaController.TransportControls controls) {
        super(controls);
    }
}
