/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.List;

/** Slots by key; keys at indices below activeCount are active. */
public class SlotCache {
    public List keyIndex;
    public int activeCount;
}
