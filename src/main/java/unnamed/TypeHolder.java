/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Holds a value and the types below it. */
public interface TypeHolder {
    java.util.Collection getTypes();

    Object getValue();
}
