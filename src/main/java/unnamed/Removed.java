/*
 * Marker wrapping a linked node, which toString prints as Removed[node].
 */
package unnamed;

public final class Removed {
    public final LinkedNode value;

    public Removed(LinkedNode value2) {
        this.value = value2;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.value + "]";
    }
}
