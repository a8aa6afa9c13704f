/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Marks an array type of the type system. */
public interface ArrayTypeMarker {}
