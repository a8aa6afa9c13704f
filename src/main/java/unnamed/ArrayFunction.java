/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A one-argument function called as apply. */
public interface ArrayFunction extends java.util.function.Function {}
