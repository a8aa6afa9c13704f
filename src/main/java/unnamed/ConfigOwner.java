/* A library internal of the shrunk build (the receiver that the shared JSON config is read from), declared with the members that unnamed files call. */
package unnamed;

public interface ConfigOwner {
}
