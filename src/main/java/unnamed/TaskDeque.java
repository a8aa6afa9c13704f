/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A queue of tasks; which one is told by its variant. */
public class TaskDeque extends java.util.ArrayDeque {
    public final int variant;

    public TaskDeque(int variant) {
        this.variant = variant;
    }
}
