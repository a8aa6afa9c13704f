/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Three values under a variant number. */
public final class MultiValueHolder {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiValueHolder(int variant, Object first, Object second, Object third) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
