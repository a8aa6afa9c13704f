/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.jvm.functions.Function1;

/** A buffered channel; its handler receives elements that were sent but never delivered. */
public class BufferedQueue {
    public Function1 onUndeliveredElement;
}
