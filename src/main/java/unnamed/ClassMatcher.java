/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Tells whether a class is one this matcher accepts. */
public interface ClassMatcher {
    boolean matches(Class type);
}
