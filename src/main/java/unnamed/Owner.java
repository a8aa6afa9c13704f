/* A library internal of the shrunk build (the owner that OwnerFlows.collect collects from), declared with the members that unnamed files call. */
package unnamed;

public interface Owner {
}
