/* A library internal of the shrunk build (merged no-argument factories, told apart by kind), declared with the members that unnamed files call. */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class IndexedFactory implements Function0 {
    public final int kind;

    public IndexedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 17:
                // LazyAccessor's shared JSON config.
                return JsonConfig.DEFAULT;
            default:
                throw new UnsupportedOperationException("IndexedFactory kind " + kind);
        }
    }
}
