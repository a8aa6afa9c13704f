/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Something whose result can be awaited. */
public interface AwaitTarget {}
