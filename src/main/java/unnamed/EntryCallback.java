/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Receives the entries of a HeaderSource one by one. */
public interface EntryCallback extends YU {
    void onEntry(String name, String value);
}
