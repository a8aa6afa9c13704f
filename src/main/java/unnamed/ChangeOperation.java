/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A change-list operation with its int and object parameter counts. */
public abstract class ChangeOperation {
    public final int ints;
    public final int objects;
    public final int flags;

    public ChangeOperation(int ints, int objects, int flags) {
        this.ints = ints;
        this.objects = objects;
        this.flags = flags;
    }

    public String objectParamName(int index) {
        return "ObjectParameter(" + index + ")";
    }

    public abstract void execute(OperationArgs args, NodeApplier applier, SlotTableWriter writer, RememberTracker tracker);
}
