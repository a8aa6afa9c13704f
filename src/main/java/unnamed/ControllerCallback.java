/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.media.session.MediaController;
import android.os.Bundle;
import android.os.Message;

public class ControllerCallback {
    public final MediaController.Callback frameworkCallback = new MediaController.Callback() {
    };
    public CallbackHandler messageHandler;
    public CallbackStub sessionStub;

    public void postEvent(int what, Object obj, Bundle data) {
        CallbackHandler handler = messageHandler;
        if (handler != null) {
            Message message = handler.obtainMessage(what, obj);
            message.setData(data);
            message.sendToTarget();
        }
    }
}
