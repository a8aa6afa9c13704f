/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class PluginB {
    public final int arity;
    public final Object continuation;

    public PluginB(int arity, Object continuation) {
        this.arity = arity;
        this.continuation = continuation;
    }
}
