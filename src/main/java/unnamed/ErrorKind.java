/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public enum ErrorKind {
    INTERSECTION_OF_ERROR_TYPES,
    ERROR_FLEXIBLE_TYPE
}
