package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A protobuf-lite message: its default instance is registered per class and its operations go through dynamicMethod. */
public abstract class LiteMessage {
    private static final Map<Class<?>, LiteMessage> defaultInstances = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, LiteMessage instance) {
        defaultInstances.put(type, instance);
    }

    /** The dynamicMethod operation that makes a builder. */
    static final int NEW_BUILDER = 5;

    public abstract Object dynamicMethod(int operation);

    public final Object createBuilder() {
        return dynamicMethod(NEW_BUILDER);
    }
}
