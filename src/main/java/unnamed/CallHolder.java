/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A call with its owner and argument; which one is told by its variant. */
public class CallHolder {
    public final int variant;
    public Object owner;
    public Object argument;

    public CallHolder(android.view.View view) {
        this.variant = 0;
        this.owner = view;
    }

    public CallHolder(int variant, boolean flag) {
        this.variant = variant;
    }

    public Object execute() {
        throw new UnsupportedOperationException();
    }
}
