/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A group of consent measurement flags. */
public interface ConsentFlagSource {
}
