/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A queue of change operations. */
public interface Operations {
    boolean isEmpty();

    void apply(NodeApplier applier, SlotTableWriter writer, RememberTracker tracker);
}
