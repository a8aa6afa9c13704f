package se.synenia.media.reader.utils;

/** A callback taking two values. */
public interface TwoArgFunction<A, B> {
    void apply(A first, B second);
}
