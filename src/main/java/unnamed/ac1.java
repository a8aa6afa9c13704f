/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class ac1 {
    /** The format structure this format holds. */
    public Object a;
}
