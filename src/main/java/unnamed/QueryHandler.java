/* A Compose UI internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class QueryHandler extends CompositeNode {
    public boolean focused;
    public SearchQuery query;

    public void onPositioned(SearchQuery query) {
        this.query = query;
    }
}
