/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class di0 implements C {
    /** The format structure this format holds. */
    public Object a;
}
