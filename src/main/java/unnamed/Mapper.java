/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Maps one value to another. */
public interface Mapper {
    Object map(Object value);
}
