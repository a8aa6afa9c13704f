/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A two-argument function called as apply. */
public interface PairFunction extends java.util.function.BiFunction {}
