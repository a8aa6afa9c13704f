/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An array map: AndroidX SimpleArrayMap under its shrunk name. */
public class IndexedArrayMap extends androidx.collection.SimpleArrayMap {
    public IndexedArrayMap(int capacity) {
        super(capacity);
    }
}
