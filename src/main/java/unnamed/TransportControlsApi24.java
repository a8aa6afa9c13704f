/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.media.session.MediaController;

public class TransportControlsApi24 extends TransportControlsImpl {
    public TransportControlsApi24(MediaController.TransportControls controls) {
        super(controls);
    }
}
