/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Which value a stored preference holds. */
public enum ValueCase {
    BOOLEAN,
    FLOAT,
    INTEGER,
    LONG,
    STRING,
    STRING_SET,
    DOUBLE,
    VALUE_NOT_SET
}
