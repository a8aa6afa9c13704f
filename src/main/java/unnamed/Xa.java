package unnamed;

/** A callback chain: runs the earlier callbacks, then the added one. */
public final class Xa implements cE {
    private final cE previous;
    private final cE callback;

    public Xa(int kind, cE previous, cE callback) {
        this.previous = previous;
        this.callback = callback;
    }

    @Override
    public void d(oG0 provider) {
        previous.d(provider);
        callback.d(provider);
    }
}
