/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.view.Window;

public class ToolbarWindowCallbackHolder {
    public Window.Callback windowCallback;
}
