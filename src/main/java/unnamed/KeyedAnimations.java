/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Item animations by key. */
public interface KeyedAnimations {
    int getSize();

    Object get(Object key);
}
