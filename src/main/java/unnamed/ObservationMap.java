/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Which scopes observe which values, with the set of observed values. */
public class ObservationMap {
    /** The observed values. */
    public Object keySet;

    /** Stops a scope observing a value; the map's storage is not known. */
    public void remove(Object value, Object scope) {
        throw new UnsupportedOperationException("ObservationMap.remove");
    }

    /** Drops a derived state's scope; the map's storage is not known. */
    public void removeScope(Object derived) {
        throw new UnsupportedOperationException("ObservationMap.removeScope");
    }
}
