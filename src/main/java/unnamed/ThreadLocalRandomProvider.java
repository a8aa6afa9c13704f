/*
 * Returns the Random held by the thread-local factory. It fails the null check if the factory
 * yields nothing, and the value is cast, not rebuilt.
 */
package unnamed;

import java.util.Random;

public final class ThreadLocalRandomProvider extends RandomSource {
    public final ThreadLocalFactory threadLocal = new ThreadLocalFactory(3);

    @Override
    public final Random getRandom() {
        Object obj = this.threadLocal.get();
        NullChecks.checkExpression(obj, "get(...)");
        return (Random) obj;
    }
}
