/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/* The media controller of a session token: the framework controller, a lock, callbacks waiting for the session binder, the registered binder stubs and the token. */
public class MediaControllerImpl {
    public final MediaController a;
    public final Object b = new Object();
    public final List<ControllerCallback> c = new ArrayList<>();
    public final HashMap<ControllerCallback, CallbackStub> d = new HashMap<>();
    public final MediaSessionCompat.Token e;

    public MediaControllerImpl(Context context, MediaSessionCompat.Token token) {
        this.e = token;
        this.a = new MediaController(context, (MediaSession.Token) token.getToken());
    }
}
