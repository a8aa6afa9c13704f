/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import com.bumptech.glide.util.pool.FactoryPools;

/** A pool factory lambda of the shrunk build; which one is told by its variant. */
public final class FactoryLambda implements FactoryPools.Factory {
    public final int variant;

    public FactoryLambda(int variant) {
        this.variant = variant;
    }

    @Override
    public Object create() {
        throw new UnsupportedOperationException();
    }
}
