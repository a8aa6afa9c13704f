package se.synenia.media.reader.utils;

/** A callback taking one argument. */
public interface OneArgFunction<T> {
    void apply(T arg);
}
