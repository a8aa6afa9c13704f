/* A library internal of the shrunk build (a shape drawable's shadow state), declared with the members that unnamed files call. */
package unnamed;

import java.util.BitSet;

public class ShadowDrawable {
    /** Bits 0 to 3 for the corners, 4 to 7 for the edges. */
    public final BitSet shadowFlags = new BitSet(8);
    public final ShadowRecord[] cornerShadowOps = new ShadowRecord[4];
    public final ShadowRecord[] edgeShadowOps = new ShadowRecord[4];
}
