/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A type that a merged class implements; no member of it is called. */
public interface Named {
}
