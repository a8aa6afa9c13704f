/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The kinds of installation error. */
public enum ErrorCode {
    BAD_CONFIG
}
