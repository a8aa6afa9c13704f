/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class FloatPair {
    public final float first;
    public final float second;

    public FloatPair(float first, float second) {
        this.first = first;
        this.second = second;
    }
}
