/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A recompose scope's record of the instances and derived states it read, with the token of its last read. */
public class ScopeRecord {
    public int currentToken;
    public ObjectIntMap trackedInstances;
    public ObjectSet trackedDependencies;
}
