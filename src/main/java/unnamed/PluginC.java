/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class PluginC {
    public final int arity;
    public final Object continuation;
    public final int id;

    public PluginC(int arity, Object continuation, int id) {
        this.arity = arity;
        this.continuation = continuation;
        this.id = id;
    }
}
