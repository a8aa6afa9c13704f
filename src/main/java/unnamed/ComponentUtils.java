/* A Compose UI internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ComponentUtils {
    private ComponentUtils() {
    }

    /** Runs the block for the node; no snapshot observer is part of the build, so reads are not tracked. */
    public static void observeReads(CompositeNode node, Function0<?> block) {
        block.invoke();
    }
}
