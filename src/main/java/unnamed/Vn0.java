/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class Vn0 {
    public final Xn0 names;

    public Vn0(Xn0 names) {
        this.names = names;
    }
}
