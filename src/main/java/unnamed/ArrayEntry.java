/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An entry of an array that starts out empty. */
public interface ArrayEntry {}
