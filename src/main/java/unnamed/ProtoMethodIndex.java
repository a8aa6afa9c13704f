package unnamed;

/** Maps a message operation number less one to the case a message's dynamicMethod handles it in. */
public final class ProtoMethodIndex {
    public static final int[] ordinals = {6, 7, 3, 1, 2, 4, 5};
}
