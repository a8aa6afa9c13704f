/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class Rh {
    public final Object field;

    public Rh(Object field) {
        this.field = field;
    }
}
