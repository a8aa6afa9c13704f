/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An open-addressed object-to-int map: a control byte per slot in metadata (below 128 = full), keys and values. */
public class ObjectIntMap {
    public long[] metadata;
    public Object[] keys;
    public int[] values;
    public int size;

    /** Empties the slot at an index: its control byte is marked deleted and its key dropped. */
    public void removeValueAt(int index) {
        size--;
        int word = index >> 3;
        int shift = (index & 7) << 3;
        metadata[word] = (metadata[word] & ~(0xffL << shift)) | (0xfeL << shift);
        keys[index] = null;
    }
}
