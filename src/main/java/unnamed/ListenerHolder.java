/* A Compose UI internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class ListenerHolder extends CompositeNode {
    public AnalyticsStore store;
    public LayoutHandle layout;
}
