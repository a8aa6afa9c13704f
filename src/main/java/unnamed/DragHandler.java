/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.jvm.functions.Function1;

/** A drag node: its start check and its drag axis. */
public class DragHandler {
    public Function1 canStartDrag;
    public DragAxis axis;
}
