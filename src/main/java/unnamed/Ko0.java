package unnamed;

/** The empty callback chain: runs nothing. */
public final class Ko0 implements cE {
    public Ko0(int kind) {
    }

    @Override
    public void d(oG0 provider) {
    }
}
