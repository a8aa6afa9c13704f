/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

public final class StreamCallback implements Consumer<Object> {
    public final Object owner;
    public final int kind;

    public StreamCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        throw new UnsupportedOperationException();
    }
}
