/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Values by long key, with deleted slots marked until garbage is collected. */
public class LongSparseMap {
    public Object[] values = new Object[0];
    public boolean garbage;
    public int size;
    public final Object owner;

    public LongSparseMap(Object owner) {
        this.owner = owner;
    }

    public int size() {
        return size;
    }

    public Object valueAt(int index) {
        return values[index];
    }
}
