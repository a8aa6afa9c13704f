/* A Compose UI internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public interface FocusEventNode {
    void onFocusEvent(FocusedView view);
}
