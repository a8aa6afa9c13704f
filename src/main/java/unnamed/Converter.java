/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Converts one value into another. */
public interface Converter {
    Object convert(Object value);
}
