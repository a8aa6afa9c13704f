package unnamed;

import java.util.Random;

/** A thread-local value of the kind given; kind 3 is a Random of the thread's own. */
public final class ThreadLocalFactory extends ThreadLocal<Object> {
    public final int kind;

    public ThreadLocalFactory(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        if (kind == 3) {
            return new Random();
        }
        throw new IllegalArgumentException("Unknown thread-local kind " + kind);
    }
}
