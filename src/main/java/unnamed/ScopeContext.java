/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A script scope context whose secondary holds its scope state. */
public class ScopeContext {
    public Object secondary;
}
