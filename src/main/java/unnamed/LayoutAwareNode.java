/* A Compose UI internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public interface LayoutAwareNode {
    void onPlaced(LayoutHandle coordinates);

    void onResized(long size);
}
