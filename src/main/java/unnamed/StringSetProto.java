/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.ArrayList;

/** A stored set of strings. */
public final class StringSetProto {
    /** The strings in the order they were added. */
    public final Strings strings = new Strings();

    public ProtoStringList getStringsList() {
        return strings;
    }

    public static StringSetBuilder newBuilder() {
        return new StringSetBuilder(new StringSetProto());
    }

    public static void addAllStrings(StringSetProto message, Iterable values) {
        for (Object value : values) {
            message.strings.add(value);
        }
    }

    /** The list type of strings. */
    public static final class Strings extends ArrayList implements ProtoStringList {
    }
}
