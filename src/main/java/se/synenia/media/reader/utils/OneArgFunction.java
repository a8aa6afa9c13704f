package se.synenia.media.reader.utils;

/** A callback taking one value. */
public interface OneArgFunction<T> {
    void apply(T value);
}
