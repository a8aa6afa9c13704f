/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The slot description a slot-content call takes. */
public interface SlotSpec {
}
