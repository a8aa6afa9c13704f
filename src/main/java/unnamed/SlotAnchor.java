/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An anchor into a slot table. */
public class SlotAnchor {
}
