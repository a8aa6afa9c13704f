package unnamed;

import java.util.Random;

/** Where a random number generator comes from. */
public abstract class RandomSource {
    public abstract Random getRandom();
}
