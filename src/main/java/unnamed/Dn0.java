/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A chainable element list. */
public interface Dn0 {
}
