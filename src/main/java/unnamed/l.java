/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A key that elements are compared by. */
public class l {
}
