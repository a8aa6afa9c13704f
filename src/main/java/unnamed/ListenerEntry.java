/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A listener registered under a key. */
public class ListenerEntry {
    public EntryListener listener;
    public Object key;
}
