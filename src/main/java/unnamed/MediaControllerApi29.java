/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

public class MediaControllerApi29 extends MediaControllerImpl {
    public MediaControllerApi29(Context context, MediaSessionCompat.Token token) {
        super(context, token);
    }
}
