/*
 * Enumerates three constants, SOURCE, TRANSFORMED and NONE, with no fields or behaviour.
 */
package unnamed;

public enum SourceKind {
    SOURCE,
    TRANSFORMED,
    NONE
}
