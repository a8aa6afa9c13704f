/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.List;

/** A measured item of a lazy list. */
public class ListItem {
    public Object key;
    public int mainAxisSize;
    public int sizeWithSpacing;
    public long packedOffset;
    public List placeables;
    public PlacementAnimator placementAnimator;
}
