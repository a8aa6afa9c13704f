/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A message-info factory of the datastore protobuf copy; which one is told by its variant. */
public class DatastoreInfoFactories implements DatastoreMessageInfoFactory {
    public static DatastoreMessageInfoFactory generatedFactory;
    public final int variant;

    public DatastoreInfoFactories(int variant) {
        this.variant = variant;
    }
}
