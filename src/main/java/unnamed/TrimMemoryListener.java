package unnamed;

import androidx.core.util.Consumer;

/** AndroidX's trim-memory listener: a Consumer of the trim level. */
public interface TrimMemoryListener extends Consumer<Integer> {}
