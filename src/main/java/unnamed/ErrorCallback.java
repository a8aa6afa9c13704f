/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A callback that reports an error into a shared reference; kind tells which of its uses it is. */
public final class ErrorCallback {
    public final kotlin.jvm.internal.Ref.ObjectRef holder;
    public final int kind;

    public ErrorCallback(kotlin.jvm.internal.Ref.ObjectRef holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }
}
