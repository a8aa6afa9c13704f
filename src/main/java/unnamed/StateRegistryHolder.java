/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Holds the state registry of one key. */
public class StateRegistryHolder {
}
