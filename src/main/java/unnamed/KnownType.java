/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The known types that TypeMapFactory looks up. */
public enum KnownType {
    FIRST, SECOND, THIRD, FOURTH
}
