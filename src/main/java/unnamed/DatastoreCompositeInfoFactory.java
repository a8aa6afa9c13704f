/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Asks its factories in order. */
public class DatastoreCompositeInfoFactory implements DatastoreMessageInfoFactory {
    public DatastoreMessageInfoFactory[] factories;
}
